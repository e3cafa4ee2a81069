/*
 * Custom TextView that draws its own text line by line and splits chapter text into page-sized
 * BeanPage objects. Its text size comes from ReaderStyle.textsize unless a nonzero MyTextViewSize
 * is stored. The line gap hangju is static, so every instance shares it. onDraw records the view's
 * width and height, and split uses that height for page breaks, so split only yields proper pages
 * after the view has drawn. ToSBC and ToDBC convert between half-width and full-width characters,
 * and split passes content through ToSBC before measuring it against a single glyph width.
 */
package com.zennora.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.lanvoro.ads.library.utils.Database;
import com.fendator.base.utils.MyLog;
import com.zennora.reader.bean.BeanPage;

import java.util.ArrayList;

public class MyTextView extends TextView {
    private Paint paint;

    private ArrayList<String> mTextList = new ArrayList<>();
    private Rect mBound;
    private float mTextSize = ReaderStyle.textsize;
    /**
     * Static, so setHangju on any instance changes the spacing of every MyTextView, both when
     * drawing and in split's height accounting.
     */
    private static int hangju = 20;

    private int viewWidth;
    private int viewHeight;
    public int getHangju() {
        return hangju;
    }

    /**
     * Zero or negative values are logged but ignored, leaving the previous gap in place.
     */
    public void setHangju(int hangju) {
        MyLog.i(this,"行距："+hangju);
        if(hangju>0) {
            MyTextView.hangju = hangju;
        }
    }

    /**
     * Delegates to the AttributeSet constructor so paint and mBound are set up.
     */
    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        mBound = new Rect();
        paint.setTextSize(mTextSize);
        paint.setAntiAlias(true);
        // The ReaderStyle size set above stays only when the stored size is 0; mTextSize keeps the
        // stored value either way.
        mTextSize = Database.getInt(context,"MyTextViewSize");
        if (mTextSize != 0) {
            paint.setTextSize(mTextSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getCurrentTextColor());
        viewWidth = getWidth();//获得控件的宽
        viewHeight = getHeight();//获得控件的高
        init();
        // The bounds of two full-width characters give the line height used for the baselines
        // below.
        paint.getTextBounds("你好", 0, 2, mBound);


        // 根据控件设置的内容逐行绘制
        for (int i = 0; i < mTextList.size(); i++) {
            Log.i("MyTextView",mTextList.get(i));
            // The baseline of line i is paddingTop + height*(i+1) + hangju*i; for example, a glyph
            // height of 40, hangju of 20 and no padding put the lines at 40, 100 and 160.
            canvas.drawText(mTextList.get(i), 0, getPaddingTop()
                            + mBound.height() * i + hangju * i + mBound.height(),
                    paint);
        }
    }

    public ArrayList<BeanPage> split(int index, String title, String contentStr) {
        // Newlines become a marker before ToSBC because ToSBC shifts every code below 127, '\n'
        // included. The marker's own characters are converted too, so the next line searches for
        // its full-width form. Carriage returns, ASCII spaces and ideographic spaces are removed
        // before conversion.
        String String = ToSBC("" + contentStr.replace("\n", "[换行符]").replace("\r", "").replace(" ", "").replace("　", ""));
        String s = (String.replace(ToSBC("[换行符]"), "\n"));

        // Reloaded on each split, so a newly stored size takes effect on the next pagination.
        mTextSize = Database.getInt(getContext(),"MyTextViewSize");
        if (mTextSize != 0) {
            paint.setTextSize(mTextSize);
        }

        mBound = new Rect();
        // One full-width glyph supplies both the line height and the width used to count
        // characters per line.
        paint.getTextBounds("我", 0, 1, mBound);
        float textHeight = mBound.height();
        int usedHeight = 0;//当前页面已用的高度
        StringBuffer sb = new StringBuffer();
        ArrayList<BeanPage> pages = new ArrayList<>();
        String[] duan = s.split("\n");
        for (int i = 0; i < duan.length; i++) {
            String thisstr = duan[i];
            // Each paragraph is trimmed and indented by two ideographic spaces, because ToSBC maps
            // an ASCII space to 12288.
            thisstr = (ToSBC("  ")) + thisstr.trim();
            while (!"".equals(thisstr.trim())) {
                //将可用区域宽度除以文本宽度得到一行应写入字符的个数
                int linewordsNum = (getWidth()) / mBound.width() - 1;
                // Starts a new page once less than two glyph heights of room remain; viewHeight is
                // set only in onDraw.
                if (usedHeight >= viewHeight - mBound.height() * 2) {
                    pages.add(new BeanPage(index, title, sb.toString()));
                    usedHeight = 0;
                    sb = new StringBuffer();
                }
                // A shorter remainder becomes the whole last line of the paragraph.
                if (linewordsNum >= thisstr.length()) {
                    linewordsNum = thisstr.length();
                }
                String thisLine = thisstr.substring(0, linewordsNum) + "\n";
                usedHeight = (int) (usedHeight + textHeight + hangju);
                // All other spaces were removed earlier, so only a paragraph's first line starts
                // with the ideographic indent; it gets a blank line before it, and that line's
                // height is counted as well.
                if (thisLine.startsWith(ToSBC(" "))) {
                    sb.append("\n");
                    usedHeight = (int) (usedHeight + textHeight + hangju);
                }

                sb.append(thisLine);
                thisstr = thisstr.substring(linewordsNum);
            }
        }

        // The last page is added even if nothing was appended since the previous break.
        pages.add(new BeanPage(index, title, sb.toString()));
        ArrayList<BeanPage> result = new ArrayList<>();
        // Page numbers run from 0 in list order.
        for (int i = 0; i < pages.size(); i++) {
            BeanPage page = pages.get(i);
            page.setPagerNumber(i);
            result.add(page);

        }
        return result;
    }

    /**
     * Maps the ideographic space 12288 to 32 and shifts full-width forms 65281 to 65374 down by
     * 65248, so 65313 becomes 65 ('A'); other characters pass through unchanged.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);
        return returnString;
    }

    /**
     * Works in the opposite direction: 32 becomes 12288, and every other code below 127, control
     * characters included, rises by 65248, so 65 becomes 65313.
     */
    public static String ToSBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }


    // 将控件的文本按行保存到 ArrayList 中，在onDraw()方法里逐行绘制

    private void init() {
        // Rebuilt from getText on every draw, so the current text alone decides what onDraw shows.
        mTextList.clear();
        // 得到文本内容，以 \n 区分存入字符串数组
        String[] strs = getText().toString().split("\n");
        // 循环遍历，添加到 ArrayList 对象中
        for (int i = 0; i < strs.length; i++) {
            String str = strs[i];
            if (!(str.trim().equals("\n")))
                mTextList.add(str);

        }
    }


    /**
     * Sets the layout width to the widest line's measured width plus 5 pixels; getLayoutParams
     * must be non-null when this is called.
     */
    public void refreshWidth() {
        String string = "";
        int textwidth = 0;
        String[] strs = getText().toString().split("\n");
        // 循环遍历，取最宽一行的宽度
        for (int i = 0; i < strs.length; i++) {
            string = strs[i];
            paint.getTextBounds(string, 0, string.length(), mBound);
            if (mBound.width() > textwidth)
                textwidth = mBound.width();
        }
        getLayoutParams().width = (textwidth + 5);
    }
}
