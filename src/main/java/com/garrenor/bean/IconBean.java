/*
 * Holds a response envelope: an int status, a long timestamp and a DataBean of string values under
 * short keys. Every method is a plain getter or setter, so nothing is checked; unset strings read
 * as null and unset numbers as 0.
 */
package com.garrenor.bean;

public class IconBean {

    /**
     * Null until setData runs, so getData().getI_A() needs a null check on an envelope that never
     * got a payload.
     */
    private DataBean data;
    private long timestamp;
    private int status;



    public long getTimestamp() { return timestamp;  }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp;  }

    public int getStatus() {  return status;  }

    public void setStatus(int status) {  this.status = status; }

    public DataBean getData() {  return data; }

    public void setData(DataBean data) { this.data = data;  }

    /**
     * Static nested, so code or a mapper can create it without an enclosing IconBean.
     */
    public static class DataBean {
        /**
         * With a field-based mapper such as Gson, these exact field names are the keys read, so
         * renaming one changes which input fills it.
         */
        private String I_A;
        private String I_HA;
        private String I_C;
        private String I_HO;
        private String I_T;
        private String I_CA;
        private String I_SKB;
        private String I_CS;
        private String I_XCYX;
        private String I_S;
        private String I_MF;
        private String I_M;
        private String I_N;
        private String I_R;
        private String I_B;

        public String getI_A() { return I_A; }

        public void setI_A(String i_A) {  I_A = i_A; }

        public String getI_HA() {  return I_HA;  }

        public void setI_HA(String i_HA) {  I_HA = i_HA; }

        public String getI_C() {  return I_C;  }

        public void setI_C(String i_C) {  I_C = i_C;  }

        public String getI_HO() {   return I_HO; }

        public void setI_HO(String i_HO) {  I_HO = i_HO; }

        public String getI_T() {   return I_T; }

        public void setI_T(String i_T) {  I_T = i_T; }

        public String getI_CA() {     return I_CA;  }

        public void setI_CA(String i_CA) {  I_CA = i_CA;  }

        public String getI_SKB() {   return I_SKB; }

        public void setI_SKB(String i_SKB) {  I_SKB = i_SKB; }

        public String getI_CS() {  return I_CS; }

        public void setI_CS(String i_CS) {  I_CS = i_CS;   }

        public String getI_XCYX() {    return I_XCYX;  }

        public void setI_XCYX(String i_XCYX) {  I_XCYX = i_XCYX; }

        public String getI_S() {  return I_S; }

        public void setI_S(String i_S) {   I_S = i_S;  }

        public String getI_MF() {   return I_MF; }

        public void setI_MF(String i_MF) { I_MF = i_MF;  }

        public String getI_M() {  return I_M;   }

        /**
         * From here on each parameter shares the field's name, so this. is what stores into the
         * field; without it the parameter is assigned to itself. The earlier setters avoid the
         * clash with lowercase parameter names.
         */
        public void setI_M(String I_M) { this.I_M = I_M;  }

        public String getI_N() {  return I_N; }

        public void setI_N(String I_N) { this.I_N = I_N; }

        public String getI_R() {  return I_R; }

        public void setI_R(String I_R) { this.I_R = I_R; }

        public String getI_B() { return I_B; }

        public void setI_B(String I_B) { this.I_B = I_B; }

    }
}
