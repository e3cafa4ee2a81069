/*
 * Declares the content-service requests as a Retrofit interface whose methods each return an
 * RxJava Observable of a parsed response. The first five each send one GET with a single node or
 * info id as a query parameter, and the last fetches whatever address the caller supplies.
 */
package com.android.tedcoder.wkvideoplayer;

import com.android.tedcoder.wkvideoplayer.bean.ListPageBeanCinemaMap;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaInfo;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaNode;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaObtainPlay;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaShuffInfo;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaShuffNode;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    /**
     * Annotation values must be compile-time constants, so the host is joined into each path here,
     * making those five requests absolute.
     */
    String HOST = "http://cms.host.example/";
    @GET(HOST+"cms/api/nodeAttrPair")
    Observable<ResCinemaNode> getCinemaNodeParam(@Query("nodeId") String nodeId);
    @GET(HOST+"cms/api/listInfosPage")
    Observable<ListPageBeanCinemaMap> getCinemaPageListNodeParam(@Query("nodeId") String nodeId);
    @GET(HOST+"cms/api/shuffleInfos")
    Observable<ResCinemaShuffInfo> getCinemaShuffleInfosParam(@Query("nodeId") String nodeId);
    @GET(HOST+"cms/api/shuffleNodes")
    Observable<ResCinemaShuffNode> getCinemaShuffleNodesParam(@Query("nodeId") String nodeId);
    @GET(HOST+"cms/api/infoAttrPair")
    Observable<ResCinemaInfo> getCinemainfoParam(@Query("infoId") String infoId);

    @GET
    Observable<ResCinemaObtainPlay> getGetSkipVideo(@Url String url);

}
