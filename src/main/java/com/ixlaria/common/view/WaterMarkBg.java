/*
 * Paints a repeated text watermark as a Drawable. Each constructor builds one line of text
 * repeated with spacing and records the angle, font size and color, and draw lays that line across
 * the bounds five times, each copy rotated. The repeat count defaults to 5, the angle to -30
 * degrees, the size to 20 dip and the color to a fixed hex string, unless the longer constructors
 * pass their own.
 */
package com.ixlaria.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 文件描述 水印背景
 */
public class WaterMarkBg extends Drawable {

    private String content;//水印内容
    private Paint paint = new Paint();

    private Context context;
    private int degress;
    private int fontSize;
    private String colorString;

    /**
     * Content starts with two spaces, then the text repeated with six spaces between copies and
     * none after the last. For example, "AB" becomes two spaces followed by five AB copies.
     */
    public WaterMarkBg(Context context, String text) {
        //字段前面加空格
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("  ");

        for (int i = 0; i < 5; i++) {
            stringBuffer.append(text);
            if (i != 4) {
                stringBuffer.append("      ");
            }
        }
        content = stringBuffer.toString();
        this.context = context;
        degress = -30;
        fontSize = 20;
        colorString = "#10000000";
    }

    public WaterMarkBg(Context context, String text, int degress) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("  ");

        for (int i = 0; i < 5; i++) {
            stringBuffer.append(text);
            if (i != 4) {
                stringBuffer.append("      ");
            }
        }
        content = stringBuffer.toString();
        this.context = context;
        this.degress = degress;
        fontSize = 20;
        colorString = "#10000000";
    }

    public WaterMarkBg(Context context, String text, int degress, int fontSize) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("  ");

        for (int i = 0; i < 5; i++) {
            stringBuffer.append(text);
            if (i != 4) {
                stringBuffer.append("      ");
            }
        }
        content = stringBuffer.toString();
        this.context = context;
        this.degress = degress;
        this.fontSize = fontSize;
        colorString = "#10000000";
    }

    public WaterMarkBg(Context context, String text, int num, int degress, int fontSize,
            String hex) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("  ");

        // A count of zero or less falls back to the default five copies.
        if (num <= 0) {
            num = 5;
        }

        for (int i = 0; i < num; i++) {
            stringBuffer.append(text);
            if (i != num - 1) {
                stringBuffer.append("      ");
            }
        }
        content = stringBuffer.toString();
        this.context = context;
        this.degress = degress;
        this.fontSize = fontSize;
        this.colorString = hex;
    }

    public WaterMarkBg(Context context, String text, int degress, int fontSize, String hex) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("  ");

        for (int i = 0; i < 5; i++) {
            stringBuffer.append(text);
            if (i != 4) {
                stringBuffer.append("      ");
            }
        }
        content = stringBuffer.toString();
        this.context = context;
        this.degress = degress;
        this.fontSize = fontSize;
        this.colorString = hex;
    }

    //修改位置的话修改这里，修改画顶部底部中间的代替变量百分比
    @Override
    public void draw(Canvas canvas) {
        //获取宽高
        int width = getBounds().right;
        // The bounds' right and bottom serve as width and height, which equal the size when the
        // bounds start at the origin. The three upper rows sit at 20%, 50% and 80% of that height
        // (y 200, 500 and 800 for height 1000). Each row is rotated around its own left-edge point
        // inside save/restore, so the rotations do not add up.
        int height = getBounds().bottom;
        //canvas背景色
        canvas.drawColor(Color.parseColor("#40FFFFFF"));
        // parseColor runs on every draw, so an invalid hex string given to a constructor throws
        // here rather than at construction.
        paint.setColor(Color.parseColor(colorString));
        //抗锯齿
        paint.setAntiAlias(true);
        //文字大小
        paint.setTextSize(dip2px(fontSize));

        //左侧1
        canvas.save();
        //旋转坐标系
        canvas.rotate(degress, 0, (float) (height * 0.2));
        //绘制内容
        canvas.drawText(content, 0, (float) (height * 0.2), paint);
        //还原
        canvas.restore();

        //中间
        canvas.save();
        //旋转坐标系
        canvas.rotate(degress, 0, (float) (height * 0.5));
        //绘制内容
        canvas.drawText(content, 0, (float) (height * 0.5), paint);
        //还原
        canvas.restore();

        //左侧2
        canvas.save();
        //旋转坐标系
        canvas.rotate(degress, 0, (float) (height * 0.8));
        //绘制内容
        canvas.drawText(content, 0, (float) (height * 0.8), paint);
        //还原
        canvas.restore();

        //底部1
        canvas.save();
        //向右位移
        canvas.translate((float) (width * 0.2), 0);
        // The two bottom copies are shifted right by 20% and 70% of the width (216 and 756 for
        // width 1080). Each is then rotated about the bottom edge and drawn trimmed, with its
        // baseline 10 pixels above that edge.
        canvas.rotate(degress, 0, height);
        //绘制内容 底部去除字段前后的空格
        canvas.drawText(content.trim(), 0, height - 10, paint);
        //还原
        canvas.restore();
        //底部2
        canvas.save();
        //向右位移
        canvas.translate((float) (width * 0.7), 0);
        canvas.rotate(degress, 0, height);
        //绘制内容 底部去除字段前后的空格
        canvas.drawText(content.trim(), 0, height - 10, paint);
        //还原
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Converts dip to pixels by screen density, adding 0.5 so the cast rounds to the nearest
     * integer. For example, 20 dip at density 2.625 gives 52.5 + 0.5 = 53.
     */
    private int dip2px(int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
