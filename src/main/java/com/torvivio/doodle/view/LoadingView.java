/*
 * Draws a loading bar: a centred background, a fill bitmap shown up to rect's width, an edge and a
 * glow at the fill's right end, and a centred text bitmap. update() sets the fill width and
 * redraws, and run() posts redraws every 20 ms until the fill reaches full width.
 */
package com.torvivio.doodle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torvivio.doodle.R;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;

public class LoadingView extends View implements Runnable {

	private Paint paint = new Paint();
	private Bitmap txt;
	private Bitmap tiao;
	
	private Bitmap border;
	
	private Bitmap light;
	private float progress;
	
	private Rect rect;
	
	private float endX;
	private Bitmap bg;
	
	private float rate;
	private float bgX;
	private float bgY;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.txt = BitmapFactory.decodeResource(context.getResources(), R.drawable.loadingzi);
		
		this.tiao = BitmapFactory.decodeResource(context.getResources(),R.drawable.tiao2);
		
		this.border = BitmapFactory.decodeResource(context.getResources(),R.drawable.tiao1);
		
		this.light = BitmapFactory.decodeResource(context.getResources(),R.drawable.light);
		
		progress = 0;
		// The same rect clips the source and places the destination, so the fill starts with zero
		// width.
		rect = new Rect(0,0,(int)(progress * tiao.getWidth()),tiao.getHeight());
		
		// The edge and glow stop at 97% of the fill width.
		endX = 0.97f * tiao.getWidth();
		
		bg = BitmapFactory.decodeResource(context.getResources(),R.drawable.loadingbar);
		
		// scale of the background relative to its 416px design width
		this.rate = bg.getWidth() * 1f / 416;
		
		this.bgX = (Comman.SCREEN_WIDHT - bg.getWidth())/2;
		this.bgY = (Comman.SCREEN_HEIGHT - bg.getHeight())/2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bg, bgX, bgY, paint);
		canvas.save();
		// Insets are design pixels scaled by rate. For example, an 832px background gives rate 2,
		// so the fill starts 56px right of and 22px below the background's corner.
		canvas.translate(bgX + 28 * rate, bgY + 11 * rate);
		canvas.drawBitmap(tiao, rect, rect, paint);
		if(progress > 0.03f){
			// The edge appears above 3% progress and follows the fill's end, held at endX past
			// 97%.
			canvas.drawBitmap(border, progress <= 0.97f ? rect.right : endX, 0, paint);
		}
		if(progress > 0.06f){
			canvas.drawBitmap(light, (progress <= 0.97f ? rect.right : endX) - 19, 2, paint);
		}
		canvas.restore();
		canvas.drawBitmap(txt, (this.getWidth() - txt.getWidth()) / 2, (this.getHeight() - txt.getHeight()) / 2 - 6 * rate, paint);
	}
	
	public void reset() {
		
	}
	
	public void update(float percent) {
		this.progress = percent;
		// The width comes from the manager's progress, while percent only decides when the edge
		// and glow show.
		rect.right =  (int)(Resource.manager.getProgress() * tiao.getWidth());
		invalidate();
	}

	@Override
	public void run() {
		try {
			// The loop exits only when rect.right, set by update(), reaches the fill bitmap's
			// width.
			while(rect.right < tiao.getWidth()){
				if(rect.right > tiao.getWidth()){
					rect.right = tiao.getWidth();
				}
				postInvalidate();
				Thread.sleep(20);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
