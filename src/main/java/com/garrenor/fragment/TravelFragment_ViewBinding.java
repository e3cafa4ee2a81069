/*
 * Looks up the views of a TravelFragment's layout by resource id, stores them in the fragment's
 * fields, and sends clicks on 32 of them to the fragment's single onViewClicked handler. The
 * constructor does all the lookup and listener wiring in one pass over the inflated root view. It
 * also keeps every clickable view in a private field of its own, because unbind needs those views
 * after it has cleared the fragment's fields. The calls must go in order: construct once with the
 * inflated layout, then call unbind once, since a second unbind throws.
 */
package com.garrenor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrenor.R;

/**
 * Implements the Unbinder contract, so the owner keeps this object after binding and calls unbind
 * when the fragment's views go away; nothing here re-binds after that.
 */
public class TravelFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null, and that null also works as the flag that
   * blocks a second unbind.
   */
  private TravelFragment target;

  /**
   * Each private View field below keeps a clickable view only so unbind can detach its listener.
   * The fragment's own field for the same view is nulled first, so it can't be used for this.
   */
  private View tvBigScreenView;

  private View tvTimesView;

  private View tvGpsView;

  private View tvMovieView;

  private View tvNearbyView;

  private View tvTravelView;

  private View tvNousView;

  private View tvGoodView;

  private View tvFoodView;

  private View tvReadView;

  private View tvRedHatView;

  private View tvChangeView;

  private View tvCarpoolingView;

  private View tvHotelView;

  private View tvHotelHolderView;

  private View tvRoteLineView;

  private View llBigView;

  private View llTimesView;

  private View llGpsView;

  private View llNearbyView;

  private View llTravelView;

  private View llNormalView;

  private View llGoodView;

  private View llSubwayView;

  private View llFoodView;

  private View llReadView;

  private View llRedhatView;

  private View llChangeView;

  private View llHotelHolderView;

  private View llMovieView;

  private View llTicketoutletsView;

  /**
   * This view has no field on the fragment, so this private reference is the only handle unbind
   * has to it.
   */
  private View llHotelView;

  /**
   * source must be the root of the inflated fragment layout. Each lookup searches under it by id,
   * and runs on the UI thread as the annotation requires.
   */
  @UiThread
  public TravelFragment_ViewBinding(final TravelFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is looked up, stored, kept for unbind, and
    // given a listener before it is reassigned.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source, and the
    // quoted description goes into that message. A layout missing any of these ids therefore fails
    // at bind time, not later at first use.
    view = Utils.findRequiredView(source, R.id.tv_bigScreen, "field 'tvBigScreen' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws if the layout declares another
    // type, so the fragment's field is never given a view of the wrong class.
    target.tvBigScreen = Utils.castView(view, R.id.tv_bigScreen, "field 'tvBigScreen'", TextView.class);
    tvBigScreenView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // turns it back on with a post to the main thread. A second tap on any bound view before that
    // post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view to the same handler, so onViewClicked must tell
        // the 32 sources apart by the view's id. A new clickable id needs a matching case there.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_times, "field 'tvTimes' and method 'onViewClicked'");
    target.tvTimes = Utils.castView(view, R.id.tv_times, "field 'tvTimes'", TextView.class);
    tvTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: look up, type-check as TextView, store on the fragment, keep for
    // unbind, then route clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_gps, "field 'tvGps' and method 'onViewClicked'");
    target.tvGps = Utils.castView(view, R.id.tv_gps, "field 'tvGps'", TextView.class);
    tvGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_movie, "field 'tvMovie' and method 'onViewClicked'");
    target.tvMovie = Utils.castView(view, R.id.tv_movie, "field 'tvMovie'", TextView.class);
    tvMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nearby, "field 'tvNearby' and method 'onViewClicked'");
    target.tvNearby = Utils.castView(view, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
    tvNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel, "field 'tvTravel' and method 'onViewClicked'");
    target.tvTravel = Utils.castView(view, R.id.tv_travel, "field 'tvTravel'", TextView.class);
    tvTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nous, "field 'tvNous' and method 'onViewClicked'");
    target.tvNous = Utils.castView(view, R.id.tv_nous, "field 'tvNous'", TextView.class);
    tvNousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_good, "field 'tvGood' and method 'onViewClicked'");
    target.tvGood = Utils.castView(view, R.id.tv_good, "field 'tvGood'", TextView.class);
    tvGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each TextView block only does anything if the fragment declares a field of that name. A
    // renamed fragment field needs its matching assignment here changed too.
    view = Utils.findRequiredView(source, R.id.tv_food, "field 'tvFood' and method 'onViewClicked'");
    target.tvFood = Utils.castView(view, R.id.tv_food, "field 'tvFood'", TextView.class);
    tvFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    tvReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_hat, "field 'tvRedHat' and method 'onViewClicked'");
    target.tvRedHat = Utils.castView(view, R.id.tv_red_hat, "field 'tvRedHat'", TextView.class);
    tvRedHatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carpooling, "field 'tvCarpooling' and method 'onViewClicked'");
    target.tvCarpooling = Utils.castView(view, R.id.tv_carpooling, "field 'tvCarpooling'", TextView.class);
    tvCarpoolingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hotel, "field 'tvHotel' and method 'onViewClicked'");
    target.tvHotel = Utils.castView(view, R.id.tv_hotel, "field 'tvHotel'", TextView.class);
    tvHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hotel_holder, "field 'tvHotelHolder' and method 'onViewClicked'");
    target.tvHotelHolder = Utils.castView(view, R.id.tv_hotel_holder, "field 'tvHotelHolder'", TextView.class);
    tvHotelHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is tv_roteline while the fragment field is tvRoteLine. The description string
    // names the field, so an error message here points at the fragment, not the XML.
    view = Utils.findRequiredView(source, R.id.tv_roteline, "field 'tvRoteLine' and method 'onViewClicked'");
    target.tvRoteLine = Utils.castView(view, R.id.tv_roteline, "field 'tvRoteLine'", TextView.class);
    tvRoteLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the container views are stored as plain View with no castView step, so the layout
    // may use any view class for these ids without a type error.
    view = Utils.findRequiredView(source, R.id.ll_big, "field 'llBig' and method 'onViewClicked'");
    target.llBig = view;
    llBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description string and the fragment field use the underscored name ll_times. The private
    // field keeps the camel-case llTimesView, so the two spellings in this block point to the same
    // view.
    view = Utils.findRequiredView(source, R.id.ll_times, "field 'll_times' and method 'onViewClicked'");
    target.ll_times = view;
    llTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gps, "field 'll_gps' and method 'onViewClicked'");
    target.ll_gps = view;
    llGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nearby, "field 'll_nearby' and method 'onViewClicked'");
    target.ll_nearby = view;
    llNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_travel, "field 'll_travel' and method 'onViewClicked'");
    target.ll_travel = view;
    llTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_normal, "field 'll_normal' and method 'onViewClicked'");
    target.ll_normal = view;
    llNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good, "field 'll_good' and method 'onViewClicked'");
    target.ll_good = view;
    llGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The subway container gets a listener, but there is no tv_subway text view bound above, so
    // clicks reach onViewClicked only through this container's id.
    view = Utils.findRequiredView(source, R.id.ll_subway, "field 'll_subway' and method 'onViewClicked'");
    target.ll_subway = view;
    llSubwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_food, "field 'll_food' and method 'onViewClicked'");
    target.ll_food = view;
    llFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read, "field 'll_read' and method 'onViewClicked'");
    target.ll_read = view;
    llReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id, the fragment field and the private field spell this ll_redhat, ll_redhat and
    // llRedhatView, while the TextView block above uses tv_red_hat. Each lookup must match its own
    // layout id exactly.
    view = Utils.findRequiredView(source, R.id.ll_redhat, "field 'll_redhat' and method 'onViewClicked'");
    target.ll_redhat = view;
    llRedhatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'll_change' and method 'onViewClicked'");
    target.ll_change = view;
    llChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last block of this run that both stores the view on the fragment and attaches a listener
    // before the listener-less ll_last lookup.
    view = Utils.findRequiredView(source, R.id.ll_hotel_holder, "field 'll_hotel_holder' and method 'onViewClicked'");
    target.ll_hotel_holder = view;
    llHotelHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_last is only stored on the fragment. It gets no listener and no private field, so unbind
    // only nulls the fragment's field and has nothing to detach.
    target.ll_last = Utils.findRequiredView(source, R.id.ll_last, "field 'll_last'");
    // ll_movie is placed after ll_last, but the order of lookups has no effect, since each one
    // finds its view by id on its own.
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onViewClicked'");
    target.ll_movie = view;
    llMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like ll_last, ll_movie_all is a lookup only. Clicks on it do not reach onViewClicked unless
    // a child view such as ll_movie takes them.
    target.ll_movie_all = Utils.findRequiredView(source, R.id.ll_movie_all, "field 'll_movie_all'");
    // The last clickable container that also gets a fragment field. Only ll_hotel, bound at the
    // end, differs, because it has a listener but no field.
    view = Utils.findRequiredView(source, R.id.ll_ticketoutlets, "field 'llTicketoutlets' and method 'onViewClicked'");
    target.llTicketoutlets = view;
    llTicketoutletsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and type check in one call. These 15 ImageViews get
    // no listeners, so they need no private field and unbind only clears them on the fragment.
    target.ivFood = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'ivFood'", ImageView.class);
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", ImageView.class);
    target.ivTimes = Utils.findRequiredViewAsType(source, R.id.iv_times, "field 'ivTimes'", ImageView.class);
    target.ivNearby = Utils.findRequiredViewAsType(source, R.id.iv_nearby, "field 'ivNearby'", ImageView.class);
    target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'ivNormal'", ImageView.class);
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.ivSubway = Utils.findRequiredViewAsType(source, R.id.iv_subway, "field 'ivSubway'", ImageView.class);
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
    // The ImageView id here is iv_redhat, unlike tv_red_hat for the TextView, so the two ids are
    // distinct resources and not a typo of each other.
    target.ivRedHat = Utils.findRequiredViewAsType(source, R.id.iv_redhat, "field 'ivRedHat'", ImageView.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    target.ivMovie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'ivMovie'", ImageView.class);
    target.ivHotel = Utils.findRequiredViewAsType(source, R.id.iv_hotel, "field 'ivHotel'", ImageView.class);
    target.ivHotelHolder = Utils.findRequiredViewAsType(source, R.id.iv_hotel_holder, "field 'ivHotelHolder'", ImageView.class);
    // These 15 TextViews are bound for the fragment to read or change, with no click handling. A
    // missing id still throws, just as for the clickable views.
    target.tv_hot_big = Utils.findRequiredViewAsType(source, R.id.tv_hot_big, "field 'tv_hot_big'", TextView.class);
    target.tv_hot_times = Utils.findRequiredViewAsType(source, R.id.tv_hot_times, "field 'tv_hot_times'", TextView.class);
    target.tv_hot_gps = Utils.findRequiredViewAsType(source, R.id.tv_hot_gps, "field 'tv_hot_gps'", TextView.class);
    target.tv_hot_nearby = Utils.findRequiredViewAsType(source, R.id.tv_hot_nearby, "field 'tv_hot_nearby'", TextView.class);
    target.tv_hot_travel = Utils.findRequiredViewAsType(source, R.id.tv_hot_travel, "field 'tv_hot_travel'", TextView.class);
    target.tv_hot_normal = Utils.findRequiredViewAsType(source, R.id.tv_hot_normal, "field 'tv_hot_normal'", TextView.class);
    target.tv_hot_good = Utils.findRequiredViewAsType(source, R.id.tv_hot_good, "field 'tv_hot_good'", TextView.class);
    target.tv_hot_subway = Utils.findRequiredViewAsType(source, R.id.tv_hot_subway, "field 'tv_hot_subway'", TextView.class);
    target.tv_hot_food = Utils.findRequiredViewAsType(source, R.id.tv_hot_food, "field 'tv_hot_food'", TextView.class);
    target.tv_hot_read = Utils.findRequiredViewAsType(source, R.id.tv_hot_read, "field 'tv_hot_read'", TextView.class);
    target.tv_hot_redhat = Utils.findRequiredViewAsType(source, R.id.tv_hot_redhat, "field 'tv_hot_redhat'", TextView.class);
    target.tv_hot_change = Utils.findRequiredViewAsType(source, R.id.tv_hot_change, "field 'tv_hot_change'", TextView.class);
    // The hotel_holder label comes before the plain hotel one, but as with every lookup here the
    // order only changes which missing id is reported first.
    target.tv_hot_hotel_holder = Utils.findRequiredViewAsType(source, R.id.tv_hot_hotel_holder, "field 'tv_hot_hotel_holder'", TextView.class);
    target.tv_hot_hotel = Utils.findRequiredViewAsType(source, R.id.tv_hot_hotel, "field 'tv_hot_hotel'", TextView.class);
    target.tv_hot_movie = Utils.findRequiredViewAsType(source, R.id.tv_hot_movie, "field 'tv_hot_movie'", TextView.class);
    // The description mentions only the method, since the fragment has no field for ll_hotel. The
    // view is reachable only through llHotelView, which unbind relies on to remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_hotel, "method 'onViewClicked'");
    llHotelView = view;
    // This listener, like the others, captures the final target parameter. So the view keeps the
    // fragment reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the field can be cleared at once, while the local is still
    // used to null the fragment's fields below.
    TravelFragment target = this.target;
    // A second call finds target already null and throws. Callers must track whether they have
    // already unbound and not call twice, for example once from each of two lifecycle callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means an exception partway through still leaves
    // this binding marked as cleared.
    this.target = null;

    // Nulls all 63 fragment fields the constructor assigned, so the fragment holds no views after
    // its view hierarchy is torn down. Code in the fragment that runs after this must handle null
    // fields.
    target.tvBigScreen = null;
    target.tvTimes = null;
    target.tvGps = null;
    target.tvMovie = null;
    target.tvNearby = null;
    target.tvTravel = null;
    target.tvNous = null;
    target.tvGood = null;
    target.tvFood = null;
    target.tvRead = null;
    target.tvRedHat = null;
    target.tvChange = null;
    target.tvCarpooling = null;
    target.tvHotel = null;
    target.tvHotelHolder = null;
    target.tvRoteLine = null;
    target.llBig = null;
    target.ll_times = null;
    target.ll_gps = null;
    target.ll_nearby = null;
    target.ll_travel = null;
    target.ll_normal = null;
    target.ll_good = null;
    target.ll_subway = null;
    target.ll_food = null;
    target.ll_read = null;
    target.ll_redhat = null;
    target.ll_change = null;
    target.ll_hotel_holder = null;
    // ll_last and ll_movie_all are cleared here like the others, but they have no private field or
    // listener, so they are absent from the detach list below.
    target.ll_last = null;
    target.ll_movie = null;
    target.ll_movie_all = null;
    target.llTicketoutlets = null;
    // The ImageViews and labels bound without listeners only need their fragment fields cleared,
    // which happens in this run and the one after it.
    target.ivFood = null;
    target.ivGps = null;
    target.ivBig = null;
    target.ivTimes = null;
    target.ivNearby = null;
    target.ivTravel = null;
    target.ivNormal = null;
    target.ivGood = null;
    target.ivSubway = null;
    target.ivRead = null;
    target.ivRedHat = null;
    target.ivChange = null;
    target.ivMovie = null;
    target.ivHotel = null;
    target.ivHotelHolder = null;
    target.tv_hot_big = null;
    target.tv_hot_times = null;
    target.tv_hot_gps = null;
    target.tv_hot_nearby = null;
    target.tv_hot_travel = null;
    target.tv_hot_normal = null;
    target.tv_hot_good = null;
    target.tv_hot_subway = null;
    target.tv_hot_food = null;
    target.tv_hot_read = null;
    target.tv_hot_redhat = null;
    target.tv_hot_change = null;
    target.tv_hot_hotel_holder = null;
    target.tv_hot_hotel = null;
    target.tv_hot_movie = null;

    // Detaches each of the 32 listeners, then drops the private reference. The anonymous listeners
    // capture the fragment, so leaving them would let these views keep it reachable.
    tvBigScreenView.setOnClickListener(null);
    tvBigScreenView = null;
    tvTimesView.setOnClickListener(null);
    tvTimesView = null;
    tvGpsView.setOnClickListener(null);
    tvGpsView = null;
    tvMovieView.setOnClickListener(null);
    tvMovieView = null;
    tvNearbyView.setOnClickListener(null);
    tvNearbyView = null;
    tvTravelView.setOnClickListener(null);
    tvTravelView = null;
    tvNousView.setOnClickListener(null);
    tvNousView = null;
    tvGoodView.setOnClickListener(null);
    tvGoodView = null;
    tvFoodView.setOnClickListener(null);
    tvFoodView = null;
    tvReadView.setOnClickListener(null);
    tvReadView = null;
    tvRedHatView.setOnClickListener(null);
    tvRedHatView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvCarpoolingView.setOnClickListener(null);
    tvCarpoolingView = null;
    tvHotelView.setOnClickListener(null);
    tvHotelView = null;
    tvHotelHolderView.setOnClickListener(null);
    tvHotelHolderView = null;
    tvRoteLineView.setOnClickListener(null);
    tvRoteLineView = null;
    // The container views are detached in the same order they were bound, which matches the order
    // of the private fields declared above.
    llBigView.setOnClickListener(null);
    llBigView = null;
    llTimesView.setOnClickListener(null);
    llTimesView = null;
    llGpsView.setOnClickListener(null);
    llGpsView = null;
    llNearbyView.setOnClickListener(null);
    llNearbyView = null;
    llTravelView.setOnClickListener(null);
    llTravelView = null;
    llNormalView.setOnClickListener(null);
    llNormalView = null;
    llGoodView.setOnClickListener(null);
    llGoodView = null;
    llSubwayView.setOnClickListener(null);
    llSubwayView = null;
    llFoodView.setOnClickListener(null);
    llFoodView = null;
    llReadView.setOnClickListener(null);
    llReadView = null;
    llRedhatView.setOnClickListener(null);
    llRedhatView = null;
    llChangeView.setOnClickListener(null);
    llChangeView = null;
    llHotelHolderView.setOnClickListener(null);
    llHotelHolderView = null;
    llMovieView.setOnClickListener(null);
    llMovieView = null;
    // Both ll_ticketoutlets and ll_hotel are detached here. For ll_hotel this private field is the
    // only reference left, because the fragment never had one.
    llTicketoutletsView.setOnClickListener(null);
    llTicketoutletsView = null;
    // The last detach handles the one clickable view that has no fragment field, closing out the
    // 32 listeners the constructor attached.
    llHotelView.setOnClickListener(null);
    llHotelView = null;
  }
}
