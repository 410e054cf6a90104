/*
 * Keeps an int counter together with an encrypted copy of its decimal text, so a change to the
 * plain field can be detected and undone. encodeNumber() refreshes the encrypted copy, and
 * judgeNumber() decrypts it and restores number when the two differ. Both do nothing unless
 * SecurityUtil.support is set. The whole object is turned into a Base64 string through Java
 * serialization and read back by convertToDomain(), which accepts only this class and byte arrays.
 */
package com.torvivio.doodle.comman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.torvivio.doodle.comman.util.SecurityUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.crypto.Cipher;

public class SecurityDomain implements Serializable{
	private int number;
	private byte[]des;
	private String domainName;

	public SecurityDomain(){
		
	}
	
	/**
	 * Encrypts at once, so des matches the starting number.
	 */
	public SecurityDomain(String name,int number){
		this.domainName=name;
		this.number=number;
		encodeNumber();
	}
	
	public int getNumber(boolean judge){
		if(judge)judgeNumber();
		return number;
	}
	
	/**
	 * Leaves des unchanged; unless encodeNumber() follows, the next judgeNumber() sets number back
	 * to the encrypted value.
	 */
	public void setNumber(int number){
		this.number=number;
	}
	
	/**
	 * Checks first, then adds and re-encrypts; for example, 50 with num -20 becomes 30, and des
	 * then holds "30".
	 */
	public void consumeNumber(int num){
		judgeNumber();
		number+=num;
		encodeNumber();
	}
	
	public void encodeNumber(){
		if(SecurityUtil.support){
			try {
				// The shared Cipher is used for both directions, so it is re-initialised on every
				// call.
				SecurityUtil.cipher.init(Cipher.ENCRYPT_MODE, SecurityUtil.key);
				des=SecurityUtil.cipher.doFinal((""+number).getBytes());
			} catch (Exception e) {
				Gdx.app.error("appdev", "error in"+this.domainName+".encode()", e);
			}
		}
	}
	
	public void judgeNumber(){
		if(SecurityUtil.support){
			try {
				SecurityUtil.cipher.init(Cipher.DECRYPT_MODE, SecurityUtil.key);
				byte [] result=SecurityUtil.cipher.doFinal(des);
				String numStr=new String(result);
				// The decrypted value wins: if des holds "30" and number was set to 999, number
				// goes back to 30. A failure, such as a null des, is only logged, and number is
				// left as it is.
				if(!numStr.equals(""+number)){
					Gdx.app.error("appdev",this.domainName+"number has been modified...now reset!");
					number=Integer.parseInt(numStr);
				}else{
					Gdx.app.log("appdev",this.domainName+"has been jugded.");
				}
			} catch (Exception e) {
				Gdx.app.error("appdev","error in "+this.domainName+".judgeNumber()",e);
			}	
		}
	}
	
	public byte[] getDes() {
		return des;
	}

	public void setDes(byte[] des) {
		this.des = des;
	}
	
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	
	/**
	 * Serialises number, des and domainName; returns null if serialization fails.
	 */
	public String convertToString(){
		String s=null;
		try{
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			ObjectOutputStream oos=new ObjectOutputStream(bos);
			oos.writeObject(this);
			s=new String(Base64Coder.encode(bos.toByteArray()));
		}catch(Exception e){
			e.printStackTrace();
		}
		return s;
	}
	
	public static SecurityDomain convertToDomain(String str){
		SecurityDomain domain;
		try{
			byte[]result=Base64Coder.decode(str);
			ByteArrayInputStream bis=new ByteArrayInputStream(result);
			ObjectInputStream ois=new ObjectInputStream(bis){
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
					String name=desc.getName();
					// "[B" is the JVM name for byte[], which the des field needs.
					if(!name.equals(SecurityDomain.class.getName())&&!name.equals("[B")){
						throw new InvalidClassException(name,"unexpected class");
					}
					return super.resolveClass(desc);
				}
			};
			domain=(SecurityDomain)ois.readObject();
		}catch(Exception e){
			Gdx.app.error("appdev","error in SecurityDomain.convertToDomain",e);
			// On any failure the caller gets an empty instance, with number 0 and des null.
			domain=new SecurityDomain();
		}
		return domain;
	}
	
	public static void main(String[]args){
	}
}
