/*
 * Turns a Chinese weather label into visuals for two views. One static method picks an icon
 * drawable for an ImageView and makes the view visible. The other picks a background drawable for
 * a RelativeLayout. Both compare the label with String.equals against the same fixed set of
 * labels, so only exact matches count, and any other text falls through to a default drawable. The
 * class holds no state, and because both methods change views, they should run on the Android main
 * thread.
 */
package com.garrenor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrenor.R;

/**
 * 根据天气状态设置天气图标和背景
 *
 */
public class TianQiViewBean {
	/**
	 * 根据天气状态设置天气图标，未知状态显示默认图标
	 * @param x 天气状态文字
	 * @param icon 显示天气图标的控件
	 */
	public static void SetTianQiTU(String x,ImageView icon)
	{

		// The label is the receiver of equals, so a null label throws NullPointerException before
		// any view changes. Matching is exact, with no trimming, so a label such as " 晴" with a
		// leading space reaches the final else.
		if (x.equals("晴")) {

			// Every branch, including the fallback, sets VISIBLE first, so an icon hidden earlier
			// is shown again whatever label arrives.
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_sun);

		} else if (x.equals("多云")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_duoyu);

		} else if (x.equals("阴")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_yingtian);

		} else if (x.equals("阵雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_zhenyu);

		} else if (x.equals("雷阵雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_leizhenyu);


		// This branch sets visibility a second time after the image, which has the same effect as
		// the single call in the other branches.
		icon.setVisibility(View.VISIBLE);
		} else if (x.equals("冰雹")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_bb);

		} else if (x.equals("雷阵雨伴有冰雹")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_leizhenyujiabingbao);

		} else if (x.equals("雨夹雪")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_yujianxue);

		} else if (x.equals("小雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_xiaoyu);

		} else if (x.equals("中雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_zhongyu);

		} else if (x.equals("大雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_dayu);

		} else if (x.equals("暴雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_baoyu);

		} else if (x.equals("大暴雨")) {

			icon.setVisibility(View.VISIBLE);
			// Several rainstorm grades and their range labels all share icon_baoyu, so a different
			// icon for one grade needs a new drawable and an edit here.
			icon.setImageResource(R.drawable.icon_baoyu);

		} else if (x.equals("特大暴雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_baoyu);

		} else if (x.equals("阵雪")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_zhenxue);

		} else if (x.equals("小雪")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_xiaoxue);

		} else if (x.equals("中雪")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_zhongxue);

		} else if (x.equals("大雪")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_daxue);

		} else if (x.equals("雾")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_wu);

		} else if (x.equals("冻雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_bingyu);

		} else if (x.equals("沙尘暴")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_shachenbao);

		} else if (x.equals("小到中雨")) {

			icon.setVisibility(View.VISIBLE);
			// For a range label the icon of its heavier end is used: 小到中雨 shows the 中雨 icon, and
			// 中到大雨 on the next branch shows the 大雨 icon. The snow ranges below follow the same
			// rule.
			icon.setImageResource(R.drawable.icon_zhongyu);

		} else if (x.equals("中到大雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_dayu);

		} else if (x.equals("大到暴雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_baoyu);

		} else if (x.equals("暴雨到大暴雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_baoyu);

		} else if (x.equals("大暴雨到特大暴雨")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_baoyu);

		} else if (x.equals("小到中雪")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_zhongxue);

		} else if (x.equals("中到大雪")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_daxue);

		} else if (x.equals("大到暴雪")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_baoxue);

		} else if (x.equals("浮尘")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_fucheng);

		} else if (x.equals("扬沙")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_yansha);

		} else if (x.equals("强沙尘暴")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_qiangshachengbao);

		} else if (x.equals("浓雾")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_longwu);

		} else if (x.equals("强浓雾")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_qianglongwu);

		}else if (x.equals("霾")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_wumai);

		}else if (x.equals("中度霾")) {

			icon.setVisibility(View.VISIBLE);
			// 中度霾 and 重度霾 both map to icon_zhongdumai, so these two grades look identical in the
			// icon view.
			icon.setImageResource(R.drawable.icon_zhongdumai);

		}else if (x.equals("重度霾")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_zhongdumai);

		}else if (x.equals("严重霾")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_yanzhengmai);

		}else if (x.equals("大雾")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_dawu);

		}else if (x.equals("特强浓雾")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_teqianglongwu);

		}else if (x.equals("龙卷风")) {

			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_longjuanfen);

		}else {

			// Any label not in the chain, including an empty string, gets icon_qing. This is a
			// different drawable from the icon_sun used for 晴.
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.icon_qing);

		}



	}
	/**
	 * Accepts the same label set as SetTianQiTU but folds the labels into a few shared
	 * backgrounds. It changes only the background, never visibility. A label added to one method
	 * and not the other gets a specific icon but the default background, or the other way round. A
	 * null label throws NullPointerException here as well.
	 */
	public static void SetDayTianQiTU(String x,RelativeLayout mRLcurDayWeather)
	{
		if (x.equals("晴"))
		{

			// The 晴 background is also the fallback used in the final else.
			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgfne);

		} else if (x.equals("多云")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgduoyuan);

		} else if (x.equals("阴")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyin);

		} else if (x.equals("阵雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("雷阵雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("冰雹")) {

			// 冰雹 gets the snow background, while 雷阵雨伴有冰雹 on the next branch gets the rain
			// background.
			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgxue);

		} else if (x.equals("雷阵雨伴有冰雹")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("雨夹雪")) {

			// 雨夹雪 is placed in the rain group here, and 冻雨 further down is too.
			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("小雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("中雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("大雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("暴雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("大暴雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("特大暴雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("阵雪")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgxue);

		} else if (x.equals("小雪")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgxue);

		} else if (x.equals("中雪")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgxue);

		} else if (x.equals("大雪")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgxue);

		} else if (x.equals("雾")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgwu);

		} else if (x.equals("冻雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("沙尘暴")) {

			// Dust labels share icon_bgshachenbao: 沙尘暴 here, plus 浮尘, 扬沙, 强沙尘暴 and 龙卷风 further
			// down.
			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgshachenbao);

		} else if (x.equals("小到中雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("中到大雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("大到暴雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("暴雨到大暴雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("大暴雨到特大暴雨")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgyu);

		} else if (x.equals("小到中雪")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgxue);

		} else if (x.equals("中到大雪")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgxue);

		} else if (x.equals("大到暴雪")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgxue);

		} else if (x.equals("浮尘")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgshachenbao);

		} else if (x.equals("扬沙")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgshachenbao);

		} else if (x.equals("强沙尘暴")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgshachenbao);

		} else if (x.equals("浓雾")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgwu);

		} else if (x.equals("强浓雾")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgwu);

		}else if (x.equals("霾")) {

			// Only 霾, 中度霾 and 重度霾 use the haze background.
			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bghaze);

		}else if (x.equals("中度霾")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bghaze);

		}else if (x.equals("重度霾")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bghaze);

		}else if (x.equals("严重霾")) {

			// 严重霾 takes the fog background rather than the haze one. A maintainer regrouping the
			// haze labels must change this branch separately.
			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgwu);

		}else if (x.equals("大雾")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgwu);

		}else if (x.equals("特强浓雾")) {

			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgwu);

		}else if (x.equals("龙卷风")	) {

			// 龙卷风 reuses the dust background instead of having its own.
			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgshachenbao);

		}
		else {

			// An unknown label gets the same background as 晴. An unrecognised label therefore
			// cannot be told apart from clear weather by the background alone; only the icon
			// method's separate default shows the difference.
			mRLcurDayWeather.setBackgroundResource(R.drawable.icon_bgfne);
		}

	}

}
