package com.garrenor.bean;

import java.util.List;

/**
 * Answer of weatherByCityName/getAllCity: the cities weather is known for, by initial letter (no I, O,
 * U or V), status 0 on success.
 */
public class TimeQiCityBean {

    private int status;
    private long timestamp;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ABean> A;
        private List<BBean> B;
        private List<CBean> C;
        private List<DBean> D;
        private List<EBean> E;
        private List<FBean> F;
        private List<GBean> G;
        private List<HBean> H;
        private List<JBean> J;
        private List<KBean> K;
        private List<LBean> L;
        private List<MBean> M;
        private List<NBean> N;
        private List<PBean> P;
        private List<QBean> Q;
        private List<RBean> R;
        private List<SBean> S;
        private List<TBean> T;
        private List<WBean> W;
        private List<XBean> X;
        private List<YBean> Y;
        private List<ZBean> Z;

        public List<ABean> getA() {
            return A;
        }

        public void setA(List<ABean> A) {
            this.A = A;
        }

        public List<BBean> getB() {
            return B;
        }

        public void setB(List<BBean> B) {
            this.B = B;
        }

        public List<CBean> getC() {
            return C;
        }

        public void setC(List<CBean> C) {
            this.C = C;
        }

        public List<DBean> getD() {
            return D;
        }

        public void setD(List<DBean> D) {
            this.D = D;
        }

        public List<EBean> getE() {
            return E;
        }

        public void setE(List<EBean> E) {
            this.E = E;
        }

        public List<FBean> getF() {
            return F;
        }

        public void setF(List<FBean> F) {
            this.F = F;
        }

        public List<GBean> getG() {
            return G;
        }

        public void setG(List<GBean> G) {
            this.G = G;
        }

        public List<HBean> getH() {
            return H;
        }

        public void setH(List<HBean> H) {
            this.H = H;
        }

        public List<JBean> getJ() {
            return J;
        }

        public void setJ(List<JBean> J) {
            this.J = J;
        }

        public List<KBean> getK() {
            return K;
        }

        public void setK(List<KBean> K) {
            this.K = K;
        }

        public List<LBean> getL() {
            return L;
        }

        public void setL(List<LBean> L) {
            this.L = L;
        }

        public List<MBean> getM() {
            return M;
        }

        public void setM(List<MBean> M) {
            this.M = M;
        }

        public List<NBean> getN() {
            return N;
        }

        public void setN(List<NBean> N) {
            this.N = N;
        }

        public List<PBean> getP() {
            return P;
        }

        public void setP(List<PBean> P) {
            this.P = P;
        }

        public List<QBean> getQ() {
            return Q;
        }

        public void setQ(List<QBean> Q) {
            this.Q = Q;
        }

        public List<RBean> getR() {
            return R;
        }

        public void setR(List<RBean> R) {
            this.R = R;
        }

        public List<SBean> getS() {
            return S;
        }

        public void setS(List<SBean> S) {
            this.S = S;
        }

        public List<TBean> getT() {
            return T;
        }

        public void setT(List<TBean> T) {
            this.T = T;
        }

        public List<WBean> getW() {
            return W;
        }

        public void setW(List<WBean> W) {
            this.W = W;
        }

        public List<XBean> getX() {
            return X;
        }

        public void setX(List<XBean> X) {
            this.X = X;
        }

        public List<YBean> getY() {
            return Y;
        }

        public void setY(List<YBean> Y) {
            this.Y = Y;
        }

        public List<ZBean> getZ() {
            return Z;
        }

        public void setZ(List<ZBean> Z) {
            this.Z = Z;
        }

        public static class ABean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class BBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class CBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class DBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class EBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class FBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class GBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class HBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class JBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class KBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class LBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class MBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class NBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class PBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class QBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class RBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class SBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class TBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class WBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class XBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class YBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }

        public static class ZBean {

            private String cityHanyuName;
            private String cityPinyinName;
            private Double lat;
            private Double lng;

            public String getCityHanyuName() {
                return cityHanyuName;
            }

            public void setCityHanyuName(String cityHanyuName) {
                this.cityHanyuName = cityHanyuName;
            }

            public String getCityPinyinName() {
                return cityPinyinName;
            }

            public void setCityPinyinName(String cityPinyinName) {
                this.cityPinyinName = cityPinyinName;
            }

            public Double getLat() {
                return lat;
            }

            public void setLat(Double lat) {
                this.lat = lat;
            }

            public Double getLng() {
                return lng;
            }

            public void setLng(Double lng) {
                this.lng = lng;
            }
        }
    }
}
