/*
 * Draws the captcha question parts onto a 240 by 80 bitmap. It fills a light gray background,
 * draws each part in a dark random color at a slightly varied height, then draws three random
 * lines. Callers set the parts on the shared instance before each draw. Every draw picks new
 * colors and positions.
 */
package com.lorrevel.apisflorea.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码: draws the question parts (number, operator, number) on a Bitmap with some noise
 * lines.
 */
public class CaptchaBuilder {
    private static final int WIDTH = 240;
    private static final int HEIGHT = 80;

    private static CaptchaBuilder instance;

    private final Random random = new Random();
    /**
     * Stays empty until setCodes is called; until then a bitmap shows only the background and the
     * lines.
     */
    private String[] codes = new String[0];

    public static CaptchaBuilder getInstance() {
        if (instance == null) {
            instance = new CaptchaBuilder();
        }
        return instance;
    }

    public void setCodes(String[] codes) {
        this.codes = codes;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // Parts are centered on equal steps: three parts give 240/4 = 60, so the centers fall at
        // 60, 120 and 180.
        float step = (float) WIDTH / (codes.length + 1);
        for (int i = 0; i < codes.length; i++) {
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            float x = step * (i + 1) - paint.measureText(codes[i]) / 2;
            // The baseline is 56 plus 0 to 9 minus 5, so it falls between 51 and 60 for 48-pixel
            // text.
            float y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 8) - HEIGHT / 16f;
            canvas.drawText(codes[i], x, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            // The lines are drawn after the text, so they cross it.
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }
}
