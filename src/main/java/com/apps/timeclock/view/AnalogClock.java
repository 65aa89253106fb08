/*
 * Draws an analog clock for one time zone as a square view of fixed size. onDraw paints a white
 * face, twelve gray ticks, the hour and minute hands and a red second hand, each line through
 * drawHand. Each draw then schedules the next one a second later, so the hands keep moving while
 * the view is drawn.
 */
package com.apps.timeclock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.apps.timeclock.util.Const;

import java.util.Calendar;
import java.util.TimeZone;

/** 模拟时钟：按时区绘制表盘和时、分、秒针，每秒重绘；size 为 Const.BIG、MIDDLE 或 SMALL */
public class AnalogClock extends View {
	private final TimeZone mTimeZone;
	private final int mDiameter;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AnalogClock(Context context, String timeZone, int size) {
		super(context);
		mTimeZone = TimeZone.getTimeZone(timeZone);
		// Diameter in dp: BIG gives 360, MIDDLE gives 180 and any other size 120, then scaled to
		// pixels; 180 dp at density 2 gives 360 px.
		int dp = size == Const.BIG ? 360 : size == Const.MIDDLE ? 180 : 120;
		mDiameter = (int) (dp * getResources().getDisplayMetrics().density);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs, so the view is always mDiameter by mDiameter.
		setMeasuredDimension(mDiameter, mDiameter);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = mDiameter / 2f;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(r, r, r, mPaint);
		mPaint.setColor(Color.DKGRAY);
		for (int i = 0; i < 12; i++) {
			drawHand(canvas, i * 30, r * 0.85f, r * 0.95f, r / 40);// 刻度
		}
		Calendar calendar = Calendar.getInstance(mTimeZone);
		int second = calendar.get(Calendar.SECOND);
		// Adding the seconds lets the minute hand move smoothly; at 10:15:30 this is 15.5, which
		// is 93 degrees.
		float minute = calendar.get(Calendar.MINUTE) + second / 60f;
		// HOUR runs 0 to 11, with 30 degrees per hour plus the minute fraction; at 3:30 this is (3
		// + 30/60) * 30 = 105 degrees.
		drawHand(canvas, (calendar.get(Calendar.HOUR) + minute / 60f) * 30, 0, r * 0.5f, r / 16);
		drawHand(canvas, minute * 6, 0, r * 0.75f, r / 25);
		mPaint.setColor(Color.RED);
		drawHand(canvas, second * 6, 0, r * 0.85f, r / 60);
		postInvalidateDelayed(1000);
	}

	/** 沿 12 点起顺时针 degrees 度的方向，从离圆心 from 到 to 画线 */
	private void drawHand(Canvas canvas, float degrees, float from, float to, float width) {
		double angle = Math.toRadians(degrees);
		float r = mDiameter / 2f, sin = (float) Math.sin(angle), cos = (float) Math.cos(angle);
		mPaint.setStrokeWidth(width);
		// Screen y grows downward, so subtracting cos puts 0 degrees at 12 o'clock and adding sin
		// turns clockwise; 90 degrees draws a line to the right of the centre.
		canvas.drawLine(r + from * sin, r - from * cos, r + to * sin, r - to * cos, mPaint);
	}
}
