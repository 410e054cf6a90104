// Stand-in for the phone's GPU: OpenGL answers that draw nothing. New ids for created objects,
// compile and link always succeed, empty strings and logs, 0 or nothing for everything else.
package com.torvivio.doodle.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public class GlStandIn {
	private static final AtomicInteger ids = new AtomicInteger(1);

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")
					|| name.equals("glGenTexture") || name.equals("glGenBuffer")) {
				return ids.getAndIncrement();
			}
			// Compile and link status always read as success here, where real GL reports the
			// actual result; other queries leave the buffer as it was.
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
				((IntBuffer) args[2]).put(0, 1);
				return null;
			}
			return answer(method.getReturnType());
		});
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> answer(method.getReturnType()));
	}

	private static Object answer(Class<?> type) {
		if (type == String.class) {
			return "";
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == long.class) {
			return 0L;
		}
		return null;
	}
}
