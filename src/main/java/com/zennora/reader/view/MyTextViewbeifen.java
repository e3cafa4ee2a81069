/*
 * Alternative TextView that draws its text line by line and splits a chapter into BeanPage pages,
 * using one glyph's size for all measuring. split prepares the text with a space marker and
 * full-width punctuation, wraps it by character count and starts new pages by height. onDraw later
 * swaps each marker for four spaces and skips blank lines. split reads the height h that onDraw
 * stores, so pages only come out right after the view has drawn.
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
import com.zennora.reader.bean.BeanPage;

import java.util.ArrayList;

public class MyTextViewbeifen extends TextView {
    private Paint paint;
    private String contentStr;
    private ArrayList<String> mTextList = new ArrayList<>();
    private Rect mBound;
    private int mTextColor;
    private float mTextSize = ReaderStyle.textsize;
    /**
     * Per-instance line gap; nothing in this class changes it from 20.
     */
    private int hangju = 20;
    private int h;
    private int w;

    public MyTextViewbeifen(Context context) {
        this(context, null);
    }

    public MyTextViewbeifen(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        mBound = new Rect();
        paint.setTextSize(mTextSize);
        paint.setAntiAlias(true);
        mTextSize = Database.getInt(context,"MyTextViewSize");
        if (mTextSize != 0) {
            paint.setTextSize(mTextSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getCurrentTextColor());
        w = getWidth();//获得控件的宽
        h = getHeight();//获得控件的高
        init();
        paint.getTextBounds("你好", 0, 2, mBound);


        // 根据控件设置的内容逐行绘制
        for (int i = 0; i < mTextList.size(); i++) {
            // Same baseline rule as MyTextView: paddingTop + height*(i+1) + hangju*i.
            canvas.drawText(mTextList.get(i), 0, getPaddingTop()
                            + mBound.height() * i + hangju * i + mBound.height(),
                    paint);
        }
    }

    public ArrayList<BeanPage> split(int index, String title, String contentStr) {
        StringBuffer sb = new StringBuffer();//一个页面及其里面的文字
        String thisstr;//剩余待排版的文本
        float textHeight;//一行文本的高度
        ArrayList<BeanPage> pageStr = new ArrayList<>();//测过的页面
        int usedHeight = 0;//当前页面已用的高度
        int linewordsNum;//每一行应写入的字符个数
        thisstr = "  ";
        // Two leading spaces indent the first line. Every ASCII space, those two included, becomes
        // the marker 魑, so each counts as one character when wrapping and is drawn as four spaces
        // by init.
        thisstr = (thisstr + contentStr.trim()).replace(" ", "魑");
        thisstr = fu(thisstr);

        mTextSize = Database.getInt(getContext(),"MyTextViewSize");
        if (mTextSize != 0) {
            paint.setTextSize(mTextSize);
        }
        mBound = new Rect();
        paint.getTextBounds("我", 0, 1, mBound);
        textHeight = mBound.height();
        while (!"".equals(thisstr.trim())) {

            // New page once less than two glyph heights remain; h stays 0 until onDraw runs.
            if (usedHeight >= h - mBound.height() * 2) {
                pageStr.add(new BeanPage(index, title, sb.toString()));
                usedHeight = 0;
                sb = new StringBuffer();
            }
            //将可用区域宽度除以文本宽度得到一行应写入字符的个数
            linewordsNum = (getWidth()) / mBound.width() - 1;
            Log.i("MyTextView", "linewordsNum:" + linewordsNum);
            if (linewordsNum >= thisstr.length()) {
                linewordsNum = thisstr.length();
            }
            // When a newline falls inside the line budget, text up to it is appended without a
            // break and the remainder keeps the newline at its start; the next pass then takes
            // that newline as the first of its characters.
            if (thisstr.indexOf("\n") > 0 && linewordsNum > thisstr.substring(0, thisstr.indexOf("\n")).length()) {
                sb.append("" + thisstr.substring(0, thisstr.indexOf("\n")));
                thisstr = thisstr.substring(thisstr.indexOf("\n"));
            } else {
                sb.append(thisstr.substring(0, linewordsNum) + "\n");
                thisstr = thisstr.substring(linewordsNum);
            }
            // Each pass counts one line height plus the gap, even when it only appended text up to
            // a newline.
            usedHeight = (int) (usedHeight + textHeight + hangju);
        }
        ArrayList<BeanPage> result = new ArrayList<>();
        // The last page is added after the loop, even when it is empty.
        pageStr.add(new BeanPage(index, title, sb.toString()));
        for (int i = 0; i < pageStr.size(); i++) {
            BeanPage page = pageStr.get(i);
            page.setPagerNumber(i);
            result.add(page);

        }
        return result;
    }

    private void init() {
        mTextList.clear();
        // 得到文本内容，以 \n 区分存入字符串数组
        String[] strs = getText().toString().split("\n");
        // 循环遍历，添加到 ArrayList 对象中
        for (int i = 0; i < strs.length; i++) {
            // Turns each marker back into four spaces; lines that are blank after trimming are
            // dropped.
            String str = strs[i].replace("魑", "    ");

            // 去掉空行
            if (!(str.trim().equals("\n")) && !"".equals(str.trim()))
                mTextList.add(str);

        }
    }


    public String fu(String contentStr) {
        // Quote marks get two trailing spaces, and ASCII , ! : ? . become full-width forms, so
        // "Hi." becomes "Hi。". This runs after the marker step, so the spaces it adds stay ASCII
        // and init does not expand them.
        String ok = contentStr.replace("\"", "\"  ")
                .replace(",", "，").replace("------", "  ------    ").replace("!", "！")
                .replace(":", "：").replace("?", "？").replace(".", "。");
        return ok;
    }

    //判断是否是汉字
    private boolean isHanzi(byte b) {
        int v = (int) b;
        if (v >= 0x4e00 && v <= 0x9fa5)
            return true;
        else
            return false;
    }
}
