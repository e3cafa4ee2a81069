/*
 * Holds a menu response: a status and timestamp, both text, and a DataBean of string settings
 * named by short keys. The outer three fields have getters only, so only code in this class or a
 * reflection-based mapper can fill them. DataBean's fields are declared in scattered groups
 * between its accessors; Java gives a field the same scope wherever it sits in the class, so that
 * order has no effect.
 */
package com.garrenor.bean;

public class MenuParam {

    /**
     * No setter exists, so outside code can read this but cannot replace it; it stays null unless
     * a mapper or this class sets it.
     */
    private DataBean data;
    /**
     * Text here, while IconBean keeps its status as int; compare it with a string, not a number.
     */
    private String status;
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it can be built without a MenuParam; it is a separate type from
     * IconBean.DataBean even where field names match.
     */
    public static class DataBean {

        /**
         * Unlike every other field here, I_ST has a getter but no setter.
         */
        private String I_ST;
        private String I_S;
        private String I_MF;
        private String I_M;
        private String HO;
        private String SO;
        private String I_N;
        private String I_A;
        private String I_C;

        public String getI_ST() {
            return I_ST;
        }

        public String getI_S() {
            return I_S;
        }

        /**
         * Each setter names its parameter like the field, so this. is what sends the value to the
         * field; without it the parameter is assigned to itself.
         */
        public void setI_S(String I_S) {
            this.I_S = I_S;
        }

        public String getI_MF() {
            return I_MF;
        }

        public void setI_MF(String I_MF) {
            this.I_MF = I_MF;
        }

        /**
         * Reads N_P_W, which is declared further down; where a field is declared does not limit
         * which methods can use it.
         */
        public String getN_P_W() {
            return N_P_W;
        }

        public void setN_P_W(String N_P_W) {
            this.N_P_W = N_P_W;
        }

        private String I_CS;// 消息
        private String I_SKB;

        private String I_XCYX;// 优惠券背景色
        private String N_P_W;

        public String getI_CS() {
            return I_CS;
        }

        public void setI_CS(String I_CS) {
            this.I_CS = I_CS;
        }

        public String getI_SKB() {
            return I_SKB;
        }

        public void setI_SKB(String I_SKB) {
            this.I_SKB = I_SKB;
        }

        public String getHO() {
            return HO;
        }

        public void setHO(String HO) {
            this.HO = HO;
        }

        private String C_P_A;//时限
        private String I_B;

        private String I_CA;//内容

        public String getI_A() {
            return I_A;
        }

        public void setI_A(String I_A) {
            this.I_A = I_A;
        }

        public String getC_P_A() {
            return C_P_A;
        }

        public void setC_P_A(String C_P_A) {
            this.C_P_A = C_P_A;
        }

        public String getI_C() {
            return I_C;
        }

        public void setI_C(String I_C) {
            this.I_C = I_C;
        }

        public String getCO() {
            return CO;
        }

        public void setCO(String CO) {
            this.CO = CO;
        }

        private String CO;//列表背景
        private String C_P_W;//半小时

        public String getI_B() {
            return I_B;
        }

        public void setI_B(String I_B) {
            this.I_B = I_B;
        }

        public String getI_HA() {
            return I_HA;
        }

        public void setI_HA(String I_HA) {
            this.I_HA = I_HA;
        }

        private String I_HA;
        private String N_P_A;
        public String getC_P_W() {
            return C_P_W;
        }

        public void setC_P_W(String C_P_W) {
            this.C_P_W = C_P_W;
        }

        /**
         * Like every field in DataBean, a String that stays null until set.
         */
        private String TRSONG;//滚动音乐
        private String NB;

        public String getTRSONG() {
            return TRSONG;
        }

        public void setTRSONG(String TRSONG) {
            this.TRSONG = TRSONG;
        }

        public String getNB() {
            return NB;
        }

        public void setNB(String NB) {
            this.NB = NB;
        }

        public String getI_XCYX() {
            return I_XCYX;
        }

        public void setI_XCYX(String I_XCYX) {
            this.I_XCYX = I_XCYX;
        }

        public String getI_M() {
            return I_M;
        }

        public void setI_M(String I_M) {
            this.I_M = I_M;
        }


        public String getI_CA() {
            return I_CA;
        }

        public void setI_CA(String I_CA) {
            this.I_CA = I_CA;
        }

        private String I_R;
        private String I_T;

        private String NM;

        public String getN_P_A() {
            return N_P_A;
        }

        public void setN_P_A(String N_P_A) {
            this.N_P_A = N_P_A;
        }

        /**
         * INITMUSIC and I_HO sit below most accessors but are ordinary fields with getter and
         * setter pairs.
         */
        private String INITMUSIC;

        private String I_HO;

        public String getINITMUSIC() {
            return INITMUSIC;
        }

        public void setINITMUSIC(String INITMUSIC) {
            this.INITMUSIC = INITMUSIC;
        }

        public String getI_N() {
            return I_N;
        }

        public void setI_N(String I_N) {
            this.I_N = I_N;
        }

        public String getSO() {
            return SO;
        }

        public void setSO(String SO) {
            this.SO = SO;
        }

        public String getI_R() {
            return I_R;
        }

        public void setI_R(String I_R) {
            this.I_R = I_R;
        }

        public String getI_T() {
            return I_T;
        }

        public void setI_T(String I_T) {
            this.I_T = I_T;
        }

        public String getI_HO() {
            return I_HO;
        }

        public void setI_HO(String I_HO) {
            this.I_HO = I_HO;
        }

        public String getNM() {
            return NM;
        }

        public void setNM(String NM) {
            this.NM = NM;
        }
    }
}
