/*
 * Loads the reader's home page from the server and fills a fixed set of section views, a banner
 * carousel and a paged book list. getRecommendView fetches the home node list and starts a banner
 * request for each node of type "b". It then caches the list and hands it to listConten, which
 * fills up to five section views by position. getBanner collects banner items in the shared
 * attrBanner list; getApInfo then fetches ads, merges them in at the server's advert position, and
 * getXbanner binds the merged list to the carousel. getindate pages through one node's children
 * twenty at a time into attrBeanListindata, and getMort rebinds the RecyclerView over the whole
 * list. All state lives in static fields, so later callbacks use whatever the most recent call
 * stored.
 */
package com.zennora.reader;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fendator.base.adaper.baseadaper.recycler.BaseViewHolder;
import com.fendator.base.adaper.baseadaper.recycler.MyRecyclerAdapter;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.stx.xhb.xbanner.XBanner;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.act.ReadAstWedActivty;
import com.zennora.reader.bean.AdvertisementBannerBean;
import com.zennora.reader.bean.AttrBean;
import com.zennora.reader.bean.BeanBookHome;
import com.zennora.reader.bean.InfoAttrBannerBanner;
import com.zennora.reader.bean.ReadBannerBean;
import com.zennora.reader.bean.ReadLeiRongBean;
import com.zennora.reader.utils.RD;
import com.zennora.reader.view.GriddMenuItem;
import com.zennora.reader.view.ReadFindRecommendView;
import com.zennora.reader.view.ReadFullListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadDataConfig {
    /**
     * Copy of the list last passed to getXbanner; the carousel's image loader and click listener
     * both look items up in it by position.
     */
    static List<InfoAttrBannerBanner> BannerDAta = null;
    /**
     * Rebuilt on each home response and filled with every node of that response, banner nodes
     * included.
     */
    private static List<BeanBookHome.DataBeanX.DataBean> ReadTitleBeanList = null;
    /**
     * Shared progress dialog: onSubmit shows it, and getConten or the home request's onError
     * dismisses it when the flag was set.
     */
    private static CustomProgressDialog dialog;
    /**
     * Context the dialog was built on; onSubmit compares it with context1 to decide whether to
     * rebuild the dialog.
     */
    private static Context dialogcontext;
    /**
     * Page number last requested by getindate; load-more increments it and refresh requests it
     * again.
     */
    private static int anindex;
    /**
     * Rows gathered across pages by getindate; it is replaced on page 1 and appended to on later
     * pages.
     */
    private static List<AttrBean> attrBeanListindata;
    /**
     * These view references hold the arguments of the most recent getRecommendView call.
     */
    static ReadFindRecommendView mReadfind_recommentview1 = null;
    static ReadFullListView ReadFullListView1 = null;
    static GriddMenuItem GriddMenuItem1 = null;
    static ReadFullListView ReadFullListView2 = null;
    static GriddMenuItem GriddMenuItem2 = null;
    static XBanner find_banner2 = null;
    static boolean readflase;
    /**
     * getCon assigns a new list here on every call and returns it, so a list already handed to a
     * view is replaced, not changed, by the next call.
     */
    static List<AttrBean> ReadAttrBeanList = null;
    /**
     * Carousel list built by getApInfo: server banners with the ads inserted at the advert
     * position.
     */
    static ArrayList<InfoAttrBannerBanner> BannerList = null;
    /**
     * Server banner items; getRecommendView recreates it on each home response, and every
     * getBanner response appends to it.
     */
    static ArrayList<InfoAttrBannerBanner> attrBanner = null;
    /**
     * Ad items kept from the latest ad response, skipping materials whose billing id is "-1".
     */
    static ArrayList<InfoAttrBannerBanner> InfoBanner=null;
    /**
     * Context from the last getRecommendView call; used for the version name, caching, the dialog
     * and starting activities from banner clicks.
     */
    static Context context1;
    static String nocdid2;

    /**
     * Stores the given views and context in the static fields, shows the dialog when flaes is
     * true, then requests the home node list for nocdid. The response rebuilds the banner list,
     * starts one banner request per banner node and passes every node to getConten.
     */
    public static void getRecommendView(final boolean flaes, final Context context, final String nocdid, ReadFindRecommendView mReadfind_recommentview
            , ReadFullListView mReadfind_fullListView,
                                        GriddMenuItem mGriddMenuItem,
                                        ReadFullListView mReadfind_read_fullListView,
                                        GriddMenuItem mGriddMenuItem2, XBanner find_banner) {
        nocdid2 = nocdid;
        // readflase decides both whether the progress dialog is shown here and whether getConten
        // dismisses it. It is set again from flaes when the response arrives, so each show pairs
        // with its own dismiss.
        readflase = flaes;
        context1 = context;
        mReadfind_recommentview1 = mReadfind_recommentview;
        ReadFullListView1 = mReadfind_fullListView;
        GriddMenuItem1 = mGriddMenuItem;
        ReadFullListView2 = mReadfind_read_fullListView;
        GriddMenuItem2 = mGriddMenuItem2;
        find_banner2 = find_banner;

        if (readflase) {
            onSubmit();
        }
        // Runs on the IO scheduler and delivers on the main thread, so onNext can touch views
        // directly. The version name is read from context1, which was assigned just above.
        MyHttp.with(ApiService.class).GETBookHomePage(nocdid, true, null, null, null, MyApk.getVersionName(context1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanBookHome>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Errors are only logged; the dialog is dismissed only when
                                   // this call showed it.
                                   Log.e(TAG, "onError: " + e.toString());
                                   if (flaes) {
                                       dialog.dismiss();
                                   }
                               }

                               @Override
                               public void onNext(BeanBookHome beanBookHome) {


                                   // Reset before any banner request starts, because each
                                   // getBanner response appends to this list. With two banner
                                   // nodes, both responses add to this same new list.
                                   attrBanner = new ArrayList<>();

                                   ReadTitleBeanList = new ArrayList<>();
                                   List<BeanBookHome.DataBeanX.DataBean> data = beanBookHome.getData().getData();
                                   for (int i = 0; i < data.size(); i++) {
                                       // equals is called on the node type, so every node needs a
                                       // non-null type.
                                       if (data.get(i).getNodeType().equals("b")) {
                                           getBanner(context, data.get(i).getNodeId(), find_banner);

                                       }

                                   }
                                   // Banner nodes are not filtered out, so listConten assigns
                                   // section slots by position over every node here.
                                   ReadTitleBeanList.addAll(data);
                                   readflase = flaes;
                                   // Passes this call's own view arguments rather than the static
                                   // copies.
                                   getConten(ReadTitleBeanList, mReadfind_recommentview, mReadfind_fullListView, mGriddMenuItem, mReadfind_read_fullListView, mGriddMenuItem2);
                               }
                           }

                );


    }

    public static void getCXC(ReadFindRecommendView mReadfind_recommentview, ReadFullListView mReadfind_fullListView, GriddMenuItem mGriddMenuItem
            , ReadFullListView mReadfind_read_fullListView, GriddMenuItem mGriddMenuItem2) {

    }

    public static void getConten(List<BeanBookHome.DataBeanX.DataBean> readTitleBeanList, ReadFindRecommendView mReadfind_recommentview, ReadFullListView mReadfind_fullListView, GriddMenuItem mGriddMenuItem, ReadFullListView mReadfind_read_fullListView, GriddMenuItem mGriddMenuItem2) {
        // The raw cast requires an ArrayList at runtime; the list built in getRecommendView is
        // one. The cache key is fixed, so each home response overwrites the previous cached list.
        RD.putReadConten(context1, (ArrayList) readTitleBeanList, "read_conten2");
        if (readflase) {
            dialog.dismiss();
        }

        listConten(context1, readTitleBeanList, mReadfind_recommentview, mReadfind_fullListView, mGriddMenuItem, mReadfind_read_fullListView, mGriddMenuItem2);
    }

    /**
     * Turns the first length children of a node into AttrBeans tagged with noid as their node type
     * id. Example: with length 5, a node with 7 children yields 5 beans and a node with 2 children
     * yields 2. The node must have a non-null children list.
     */
    private static List<AttrBean> getCon(String noid, BeanBookHome.DataBeanX.DataBean dataBean, int length, View view) {

        ReadAttrBeanList = new ArrayList<>();
        List<BeanBookHome.DataBeanX.DataBean.ChildrensBean> childrens = dataBean.getChildrens();
        for (int i = 0; i < childrens.size(); i++) {
            if (i < length) {

                AttrBean attrBean = new AttrBean();
                attrBean.setNodetypeid(noid);
                attrBean.setNodeid(childrens.get(i).getNodeId());
                attrBean.setNodeName(childrens.get(i).getNodeName());
                List<BeanBookHome.DataBeanX.DataBean.ChildrensBean.NodeAttrBeanX> nodeAttr = childrens.get(i).getNodeAttr();

                // getcc fills attrBean in place, so its return value is not needed here.
                getcc(attrBean, nodeAttr);

                ReadAttrBeanList.add(attrBean);
            }

        }
        return ReadAttrBeanList;
    }

    /**
     * Copies the attributes whose field code is one of eight known codes onto the bean; other
     * codes are ignored. A code that appears twice is overwritten, so the last value wins: two
     * "intro" entries keep the second.
     */
    private static AttrBean getcc(AttrBean attrBean, List<BeanBookHome.DataBeanX.DataBean.ChildrensBean.NodeAttrBeanX> nodeAttr) {
        for (int j = 0; j < nodeAttr.size(); j++) {
            String fieldCode = nodeAttr.get(j).getFieldCode();
            if (fieldCode.equals("vipstatus")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setVipstatus(attributeValue);
            } else if (fieldCode.equals("coverurl")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setCoverurl(attributeValue);
            } else if (fieldCode.equals("allwords")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setAllwords(attributeValue);
            } else if (fieldCode.equals("bookType")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setBookType(attributeValue);
            } else if (fieldCode.equals("countChapter")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setCountChapter(attributeValue);
            } else if (fieldCode.equals("intro")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setIntro(attributeValue);
            } else if (fieldCode.equals("authorname")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setAuthorname(attributeValue);
            } else if (fieldCode.equals("status")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setStatus(attributeValue);
            }
        }
        return attrBean;
    }

    /**
     * Applies the same eight field codes as getcc to the paged list's attribute type; a code added
     * to one method shows up only in the list that method feeds.
     */
    private static AttrBean getcc2(AttrBean attrBean, List<ReadLeiRongBean.DataBeanX.DataBean.NodeAttrBean> nodeAttr) {
        for (int j = 0; j < nodeAttr.size(); j++) {
            String fieldCode = nodeAttr.get(j).getFieldCode();
            if (fieldCode.equals("vipstatus")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setVipstatus(attributeValue);
            } else if (fieldCode.equals("coverurl")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setCoverurl(attributeValue);
            } else if (fieldCode.equals("allwords")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setAllwords(attributeValue);
            } else if (fieldCode.equals("bookType")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setBookType(attributeValue);
            } else if (fieldCode.equals("countChapter")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setCountChapter(attributeValue);
            } else if (fieldCode.equals("intro")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setIntro(attributeValue);
            } else if (fieldCode.equals("authorname")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setAuthorname(attributeValue);
            } else if (fieldCode.equals("status")) {
                String attributeValue = nodeAttr.get(j).getAttributeValue();
                attrBean.setStatus(attributeValue);
            }
        }
        return attrBean;
    }
/**
 * Requests page mordindext of nodeId's children, 20 per page. It converts each row with getcc2,
 * appends to attrBeanListindata, caches the whole list under nodeId and rebinds the RecyclerView.
 * Each call also installs a new pull handler on pull_view, replacing the previous one.
 */
public static void getindate(final Context context, final String nodeId, final RecyclerView recyclerView, final PtrClassicFrameLayout pull_view, int mordindext) {
    anindex =mordindext;
    // Page number and page size are sent as strings. The version name comes from context1, which
    // getRecommendView sets, not from the context argument.
    MyHttp.with(ApiService.class).GETRead(nodeId, true, null, mordindext+"", "20", MyApk.getVersionName(context1))

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<ReadLeiRongBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Only logged; the list and the RecyclerView keep what they had.
                    Log.e(TAG, "onError: " + e.toString());
                }

                @Override
                public void onNext(ReadLeiRongBean bean) {
                    // Page 1 gets a new list and each further page is appended to it; getMort
                    // installs a new adapter over the whole list.
                    if (mordindext == 1 || attrBeanListindata == null) {
                        attrBeanListindata= new ArrayList<>();
                    }
                    List<ReadLeiRongBean.DataBeanX.DataBean> data = bean.getData().getData();
                    // A null data list shows a short "no data" toast and leaves the list and the
                    // cache unchanged.
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            AttrBean attrBean = new AttrBean();
                            attrBean.setNodeName(data.get(i).getNodeName());
                            attrBean.setNodeid(data.get(i).getNodeId());
                            ReadLeiRongBean.DataBeanX.DataBean dataBean = data.get(i);
                            List<ReadLeiRongBean.DataBeanX.DataBean.NodeAttrBean> nodeAttr = dataBean.getNodeAttr();

                            AttrBean getcc = getcc2(attrBean, nodeAttr);

                            attrBeanListindata.add(getcc);
                        }
                        // Caches every page gathered so far, not just this one, under the node id
                        // as key.
                        RD.putReadMore(context, (ArrayList) attrBeanListindata, nodeId);
                        getMort(context, nodeId, attrBeanListindata, recyclerView);

                    } else {
                        Toast.makeText(context, "没有数据的", Toast.LENGTH_SHORT).show();
                    }
                }
            });

    // Installed after the request is started; the handler's callbacks call getindate again, so
    // each pull also reinstalls the handler.
    pull_view.disableWhenHorizontalMove(true);
    pull_view.setPtrHandler(new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // Example: after page 1 has loaded, anindex becomes 2 and page 2 is requested.
            // refreshComplete is called at once, not when the response arrives.
            anindex++;
            getindate(context, nodeId, recyclerView, pull_view,anindex);
            pull_view.refreshComplete();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Clears the gathered rows and requests the page in anindex again; the pull indicator
            // is likewise closed right away.
            if (attrBeanListindata != null) {
                attrBeanListindata.clear();
            }
            getindate(context, nodeId, recyclerView, pull_view,anindex);
            pull_view.refreshComplete();
        }


    });

}

    /**
     * Fetches the banner entries for one banner node, turns each into a type "1" carousel item and
     * appends it to attrBanner. It then asks getApInfo to merge ads at the order given by the
     * response's first ad position.
     */
    public static void getBanner(final Context context, String nodeId, final XBanner find_banner) {

        MyHttp.with(ApiService.class).GETReadBanner("0032", nodeId, true, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReadBannerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are shown as a toast and logged; no ads are fetched for this
                        // node.
                        Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(ReadBannerBean bean) {


                        List<ReadBannerBean.DataBean.InfosBean> infos = bean.getData().getInfos();
                        List<ReadBannerBean.DataBean.AdPostionBean> adPostion = bean.getData().getAdPostion();
                        // Only the first ad position is read, so the list must have at least one
                        // entry.
                        int advertOrder = adPostion.get(0).getAdvertOrder();


                        for (int i = 0; i < infos.size(); i++) {
                            InfoAttrBannerBanner infoAttrBannerBanner = new InfoAttrBannerBanner();
                            infoAttrBannerBanner.setNodeidname(infos.get(i).getInfoTitle());

                            List<ReadBannerBean.DataBean.InfosBean.InfoAttrBean> infoAttr = infos.get(i).getInfoAttr();
                            // Type "1" marks a content banner; the carousel click handler opens
                            // the book page for it.
                            infoAttrBannerBanner.setType("1");
                            for (int j = 0; j < infoAttr.size(); j++) {

                                String fieldCode = infoAttr.get(j).getFieldCode();
                                // parentId, nodeId and banner_img are the only codes used; the
                                // image value is joined to a fixed CDN prefix to form its URL.
                                if (fieldCode.equals("parentId")) {
                                    Log.e(TAG, "onNext: " + infoAttr.get(j).getAttributeValue());
                                    infoAttrBannerBanner.setNodeitype(infoAttr.get(j).getAttributeValue());
                                } else if (fieldCode.equals("nodeId")) {
                                    infoAttrBannerBanner.setNodeid(infoAttr.get(j).getAttributeValue());
                                } else if (fieldCode.equals("banner_img")) {
                                    infoAttrBannerBanner.setImgurl("https://cdn.example/wifiFileBucket/" + infoAttr.get(j).getAttributeValue());
                                }
                            }
                            // Added to the shared list, so items from several banner nodes gather
                            // in one list in the order their responses arrive.
                            attrBanner.add(infoAttrBannerBanner);
                        }


                        // Called once per banner response, so with several banner nodes the
                        // carousel is rebuilt after each response from all items gathered so far.
                        getApInfo(context, find_banner,advertOrder);
                    }
                });

    }

    /**
     * Fetches ad materials, turns each kept material into a type "2" item carrying its link. It
     * merges them into the server banners at position advertOrder, caches the server banners and
     * binds the result to the carousel.
     */
    public static void getApInfo(final Context context, final XBanner find_banner,final int advertOrder) {
        // Both lists are reset before the request and again when a response arrives, so a response
        // only ever merges its own ads into a fresh BannerList.
        InfoBanner = new ArrayList<>();
        BannerList = new ArrayList<>();
        MyHttp.with(ApiService.class).GETReadAdvertisement("0036", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdvertisementBannerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError:22 " + e.toString());
                    }

                    @Override
                    public void onNext(AdvertisementBannerBean advertisementBannerBean) {
                        InfoBanner = new ArrayList<>();
                        BannerList = new ArrayList<>();
                        List<AdvertisementBannerBean.MaterialsListBean> materialsList = advertisementBannerBean.getMaterialsList();

                        for (int i = 0; i < materialsList.size(); i++) {
                            InfoAttrBannerBanner infoAttrBannerBanner = new InfoAttrBannerBanner();
                            List<AdvertisementBannerBean.MaterialsListBean.FileListBean> fileList = materialsList.get(i).getFileList();
                            infoAttrBannerBanner.setUrl(materialsList.get(i).getLinkUri());
                            infoAttrBannerBanner.setType("2");


                                    // equals is called on the billing id, so every material needs
                                    // a non-null one.
                                    if (!materialsList.get(i).getBillMaterialsId().equals("-1")) {

                                        // Each file overwrites the image URL, so the last file's
                                        // path is used; with no files the image URL stays unset.
                                        for (int j = 0; j < fileList.size(); j++) {
                                            infoAttrBannerBanner.setImgurl(fileList.get(j).getFilePath());
                                        }

                                        InfoBanner.add(infoAttrBannerBanner);
                                    }

                            }
                        // Insert the advertisement banners before the item at position advertOrder
                        for(int i=0;i<attrBanner.size();i++){
                            if(i==(advertOrder-1)){
                                BannerList.addAll(InfoBanner);
                                BannerList.add(attrBanner.get(i));

                            }else{
                                BannerList.add(attrBanner.get(i));
                            }

                        }
                        // Places the ads at the end when advertOrder points past the banners: with
                        // 3 banners and advertOrder 4 the result is A,B,C,X,Y. With advertOrder 0
                        // or less, neither branch adds the ads.
                        if (advertOrder - 1 >= attrBanner.size()) {
                            BannerList.addAll(InfoBanner);
                        }
                        // Only the server banners, without the ads, are cached under the "banner"
                        // key, using context1.
                        RD.putReadBannner(context1, attrBanner, "banner");

                        getXbanner(context, find_banner, BannerList);

                    }


                });

    }
    /**
     * Binds the list to the carousel and keeps a copy in BannerDAta for the image loader and the
     * click listener, which look items up by position. Each call replaces the adapter and the
     * click listener.
     */
    public static void getXbanner(final Context context, final XBanner find_banner, List<InfoAttrBannerBanner> attrBanner) {
         BannerDAta = new ArrayList<>();
        BannerDAta.addAll(attrBanner);
        find_banner.setData(attrBanner, null);
        find_banner.setPoinstPosition(2);
        find_banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                String img = BannerDAta.get(position).getImgurl();
                Log.e(TAG, "loadBanner: " + img);
                // The default banner drawable is shown while loading and on failure; the disk
                // cache keeps both the original and transformed images.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ads_banner_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ads_banner_default);

                Glide.with(context)
                        .load(img)

                        .apply(options)
                        .into((ImageView) view);

            }
        });
        find_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // The type is parsed with Integer.valueOf, so it must be numeric; items built here
                // carry "1" or "2". Type 2 opens the web activity with the ad link, skipped when
                // there is no link; any other type opens the book page when a node id is present.
                if (BannerDAta.get(position).getType() != null) {
                    String type = BannerDAta.get(position).getType();
                    if (Integer.valueOf(type) == 2) {
                        // context1 is cast to Activity, so getRecommendView must have been given
                        // an Activity.
                        Intent intent = new Intent((Activity) context1, ReadAstWedActivty.class);
                        if (BannerDAta.get(position).getUrl() != null) {
                            intent.putExtra("url", BannerDAta.get(position).getUrl());
                            context1.startActivity(intent);
                        }

                    } else {
                        if (BannerDAta.get(position).getNodeid() != null) {
                            // The node id is passed both as the first, string-joined argument and
                            // as the second.
                            NovelInfoActivity.start((Activity) context1, "" + (BannerDAta.get(position).getNodeid()), BannerDAta.get(position).getNodeid(), BannerDAta.get(position).getNodeidname(), true, 1);
                        }

                    }
                }




            }
        });

    }

    /**
     * Fills the section views by list position: slot 0 feeds the recommend view with up to 5
     * children, 1 the first full list with 3, 2 the first grid with 8, 3 the second full list with
     * 3, 4 the second grid with 4. The list size decides how many of these views are made visible.
     * Example: 3 nodes show and fill the first three views, and views past the size keep their
     * visibility. Nodes beyond the fifth are ignored, and an empty list changes nothing.
     */
    public static void listConten(Context context1, List<BeanBookHome.DataBeanX.DataBean> readTitleBeanList1, ReadFindRecommendView mReadfind_recommentview, ReadFullListView mReadfind_fullListView, GriddMenuItem mGriddMenuItem, ReadFullListView mReadfind_read_fullListView, GriddMenuItem mGriddMenuItem2) {
        for (int i = 0; i < readTitleBeanList1.size(); i++) {
            // The size is the same on every pass, so each pass sets the same views visible again
            // before filling the slot for index i.
            if (readTitleBeanList1.size() >= 5) {
                mReadfind_recommentview.setVisibility(View.VISIBLE);
                mReadfind_fullListView.setVisibility(View.VISIBLE);
                mGriddMenuItem.setVisibility(View.VISIBLE);
                mReadfind_read_fullListView.setVisibility(View.VISIBLE);
                mGriddMenuItem2.setVisibility(View.VISIBLE);

                if (i == 0) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 5, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_recommentview.setpopular(context1, dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                } else if (i == 1) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 3, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_fullListView.SetTextView(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                } else if (i == 2) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 8, mReadfind_recommentview);
                    if (con != null) {
                        mGriddMenuItem.setTitle(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);
                    }
                } else if (i == 3) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 3, mReadfind_recommentview);
                    if (con != null) {
                        mReadfind_read_fullListView.SetTextView(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }
                } else if (i == 4) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 4, mReadfind_recommentview);
                    if (con != null) {
                        mGriddMenuItem2.setTitle(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);
                    }
                }


            } else if (readTitleBeanList1.size() == 4) {
                mReadfind_recommentview.setVisibility(View.VISIBLE);
                mReadfind_fullListView.setVisibility(View.VISIBLE);
                mGriddMenuItem.setVisibility(View.VISIBLE);
                mReadfind_read_fullListView.setVisibility(View.VISIBLE);

                if (i == 0) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 5, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_recommentview.setpopular(context1, dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                } else if (i == 1) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 3, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_fullListView.SetTextView(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                } else if (i == 2) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 8, mReadfind_recommentview);
                    if (con != null) {
                        mGriddMenuItem.setTitle(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);
                    }
                } else if (i == 3) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 3, mReadfind_recommentview);
                    if (con != null) {
                        mReadfind_read_fullListView.SetTextView(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }
                }


            } else if (readTitleBeanList1.size() == 3) {
                mReadfind_recommentview.setVisibility(View.VISIBLE);
                mReadfind_fullListView.setVisibility(View.VISIBLE);
                mGriddMenuItem.setVisibility(View.VISIBLE);

                if (i == 0) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 5, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_recommentview.setpopular(context1, dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                } else if (i == 1) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 3, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_fullListView.SetTextView(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                } else if (i == 2) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 8, mReadfind_recommentview);
                    if (con != null) {
                        mGriddMenuItem.setTitle(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);
                    }
                }

            } else if (readTitleBeanList1.size() == 2) {
                mReadfind_recommentview.setVisibility(View.VISIBLE);
                mReadfind_fullListView.setVisibility(View.VISIBLE);

                if (i == 0) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 5, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_recommentview.setpopular(context1, dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                } else if (i == 1) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 3, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_fullListView.SetTextView(dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                }
            } else if (readTitleBeanList1.size() == 1) {
                mReadfind_recommentview.setVisibility(View.VISIBLE);

                if (i == 0) {
                    String nodeId = readTitleBeanList1.get(i).getNodeId();
                    BeanBookHome.DataBeanX.DataBean dataBean = readTitleBeanList1.get(i);
                    List<AttrBean> con = getCon(nodeId, dataBean, 5, mReadfind_recommentview);

                    if (con != null) {
                        mReadfind_recommentview.setpopular(context1, dataBean.getNodeId(), dataBean.getNodeName(), context1, con);

                    }

                }
            }

        }
    }

    /**
     * Sets a new LinearLayoutManager and a new adapter over the given list each time. Each row
     * shows the cover, title, intro, author, a status label and the word count; a tap opens the
     * book page.
     */
    public static void getMort(final Context context, final String noid, List<AttrBean> attrBeanListindata, RecyclerView recyclerView) {
        final MyRecyclerAdapter<AttrBean> myRecyclerAdapter = new MyRecyclerAdapter<AttrBean>(context, R.layout.read_recy_item, attrBeanListindata) {

            @Override
            protected void convert(BaseViewHolder helper, final AttrBean item) {
                helper.setImageUrl(R.id.full_imageview_item, item.getCoverurl(), R.drawable.ads_banner_default);
                helper.setText(R.id.full_title_item, item.getNodeName());
                helper.setText(R.id.full_content_item, item.getIntro());
                helper.setText(R.id.full_author_item, "作者 | " + item.getAuthorname());
                helper.setVisible(R.id.full_author_lx, true);
                // Status 30, 40, 45 and 50 map to the ongoing, paused, completion-requested and
                // completed labels. Any other number hides the label, and a missing status shows
                // the ongoing label; the status must parse as an integer.
                if (item.getStatus() != null) {
                    if (Integer.valueOf(item.getStatus()) == 30) {
                        helper.setText(R.id.full_author_lx, "连载中");
                    } else if (Integer.valueOf(item.getStatus()) == 40) {

                        helper.setText(R.id.full_author_lx, "暂停中");
                    } else if (Integer.valueOf(item.getStatus()) == 45) {
                        helper.setText(R.id.full_author_lx, "完结申请");
                    } else if (Integer.valueOf(item.getStatus()) == 50) {
                        helper.setText(R.id.full_author_lx, "已完结");

                    } else {
                        helper.setVisible(R.id.full_author_lx, false);
                    }
                } else {
                    helper.setText(R.id.full_author_lx, "连载中");
                }


                // allwords must parse as an integer. Example: 8500 shows "8500", while 123456
                // shows 12.3 followed by the ten-thousand-words suffix, since 123456 / 10000 =
                // 12.3456 is formatted with one decimal in the default locale.
                Integer allwords = Integer.valueOf(item.getAllwords());
                if (allwords < 10000) {
                    helper.setText(R.id.full_author_zj, allwords + "");
                } else {
                    helper.setText(R.id.full_author_zj, String.format("%.1f", ((float) allwords / 10000)) + "万字");
                }
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "onClick:++++++++++ " + item.getNodetypeid() + "ss" + item.getNodeid() + "sss" + item.getNodeName());

                        // noid, the node whose list is shown, is passed as the first argument,
                        // followed by the row's own id and name.
                        NovelInfoActivity.start((Activity) context, noid, item.getNodeid(), item.getNodeName(), false, 0);
                    }
                });


            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(myRecyclerAdapter);
        // Called right after setAdapter, so the new adapter draws the whole list at once.
        myRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog is built on context1 and reused while context1 stays the same. Zero dim
     * leaves the screen behind it undimmed, and touches outside do not cancel it.
     */
    private static void onSubmit() {
        if (dialog == null || dialogcontext != context1) {
            dialog = CustomProgressDialog.createDialog(context1);
            dialogcontext = context1;
        }
        // The fixed message is set on every show, including when the dialog is reused.
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
