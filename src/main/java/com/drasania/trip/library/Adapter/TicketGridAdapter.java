/*
 * Renders seat-availability strings in a grid cell each. Every entry is a seat name followed by a
 * parenthesized count or status. The text after the first "(" goes through get_StringNum to
 * extract a count. When that count is 10 or less for 硬座, 硬卧 or 二等, "仅剩" is inserted after the "("
 * and the count part is coloured orange. With the flag "0X00", the four classes 无座, 硬座, 硬卧 and 二等
 * are drawn red and all others black; any other flag keeps the layout's own colour. Any entry
 * whose shown text contains "(无)" is finally greyed.
 */
package com.drasania.trip.library.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.utils.get_StringNum;
import com.drasania.trip.library.R;

import java.util.ArrayList;
import java.util.List;

public class TicketGridAdapter extends BaseAdapter {
    List<String>mZuowei;
    Context context;
    String wifi_renisCheckbox;
    List<String>mZuowei2=new ArrayList<>();



    public TicketGridAdapter(List<String> mZuowei, Context context, String wifi_renisCheckbox){
        this.mZuowei=mZuowei;
        this.context=context;
        this.wifi_renisCheckbox=wifi_renisCheckbox;
    }
    @Override
    public int getCount() {
        return mZuowei.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Voldhole holde;
        if (view==null){
            holde=new Voldhole();
            view=View.inflate(context,R.layout.trainck_item_item,null);
            holde.text=(TextView)view.findViewById(R.id.text);
            // The layout's original colours are saved when the row is first inflated. The
            // non-"0X00" branch can then restore them on a recycled view that was last painted
            // red, black or grey.
            holde.defaultColors=holde.text.getTextColors();
            view.setTag(holde);
        }else {
            holde=(Voldhole)view.getTag();
        }
        String str = mZuowei.get(i);
       // Every entry must contain "(". Without it, split returns one element and split[1] throws
       // ArrayIndexOutOfBoundsException.
       String[] split = str.split("\\(");
        String StringNum = split[1];
        // A null or empty result means no count was found, and the entry is shown unchanged.
        String stringNum = get_StringNum.StringNum_main(StringNum);
        int openParenIndex = str.indexOf("(");
        int closeParenIndex = str.indexOf(")");

        // The flag only decides the base text colour; the low-count highlighting below is the same
        // in both branches.
        if (wifi_renisCheckbox.equals("0X00")){
              if (mZuowei.get(i).contains("无座")||
                      mZuowei.get(i).contains("硬座")||
                      mZuowei.get(i).contains("硬卧")||
                      mZuowei.get(i).contains("二等")){
                holde.text.setTextColor(Color.parseColor("#FF0000"));
                if (stringNum==null||stringNum.equals("")){
                    holde.text.setText(mZuowei.get(i));
                }else {
                    // Integer.valueOf throws NumberFormatException if the extracted text is not a
                    // plain integer.
                    Integer integer = Integer.valueOf(stringNum);
                    if (integer<=10){
                        // 无座 is red in this branch but never gets the low-count prefix, because
                        // only these three classes are checked.
                        if (str.contains("硬座")||str.contains("硬卧")||str.contains("二等")){
                            // With "硬座(5)", the "(" is at index 2, so the text is inserted at
                            // index 3, giving "硬座(仅剩5)". The ")" is now at index 6, so the span
                            // covers indexes 3 to 6, which is "仅剩5".
                            String getname = get_StringNum.insertStringInParticularPosition(str, "仅剩", openParenIndex+1);
                            int num = getname.indexOf(")");
                            SpannableString spanText = new SpannableString(getname);
                            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#F46D2D")), openParenIndex+1, num, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holde.text.setText(spanText);
                        }else {
                            holde.text.setText(mZuowei.get(i));
                        }
                    }else {
                        holde.text.setText(mZuowei.get(i));
                    }
                }
            }else {
                holde.text.setTextColor(Color.parseColor("#000000"));
                holde.text.setText(mZuowei.get(i));
            }

        }else {
            // Restores the saved colours, so a recycled cell does not keep a colour set for
            // another entry.
            holde.text.setTextColor(holde.defaultColors);
            if (stringNum==null||stringNum.equals("")){
                holde.text.setText(mZuowei.get(i));
            }else {
                Integer integer = Integer.valueOf(stringNum);
                if (integer<=10){
                    if (str.contains("硬座")||str.contains("硬卧")||str.contains("二等")){
                        String getname = get_StringNum.insertStringInParticularPosition(str, "仅剩", openParenIndex+1);
                        int num = getname.indexOf(")");
                        SpannableString spanText = new SpannableString(getname);
                        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#F46D2D")), openParenIndex+1, num, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holde.text.setText(spanText);
                    }else {
                        holde.text.setText(mZuowei.get(i));
                    }
                }else {
                    holde.text.setText(mZuowei.get(i));
                }
            }
        }

        //查找车票里面有(无)==无座
        if (holde.text.getText().toString().contains("(无)")){
            // This runs after both branches, so a "(无)" entry is grey whatever colour was chosen
            // above.
            holde.text.setTextColor(Color.parseColor("#999999"));
        }
        return view;
    }
    class Voldhole{
        TextView text;
        ColorStateList defaultColors;
    }
}
