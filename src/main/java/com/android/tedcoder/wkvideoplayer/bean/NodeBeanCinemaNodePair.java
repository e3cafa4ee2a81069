package com.android.tedcoder.wkvideoplayer.bean;

/**
 * One "node pair" of the on-train CMS: a programme that carries its own episode sequence (a
 * series). node names it; pair maps each field code (img_l the cover path relative to the media
 * host, years, director, actor, intro, area) to {attribute: {attributeValue}}.
 */
public class NodeBeanCinemaNodePair {

    private NodeBean node;
    private PairBean pair;

    public NodeBean getNode() {
        return node;
    }

    public PairBean getPair() {
        return pair;
    }

    public static class NodeBean {
        private String nodeId;
        private String nodeName;
        private String parentId;

        public String getNodeId() {
            return nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public String getParentId() {
            return parentId;
        }
    }

    /** The programme's attributes by field code; the info pairs carry the same fields. */
    public static class PairBean {
        private AttrBean img_l;
        private AttrBean years;
        private AttrBean director;
        private AttrBean actor;
        private AttrBean intro;
        private AttrBean area;

        public AttrBean getImg_l() {
            return img_l;
        }

        public AttrBean getYears() {
            return years;
        }

        public AttrBean getDirector() {
            return director;
        }

        public AttrBean getActor() {
            return actor;
        }

        public AttrBean getIntro() {
            return intro;
        }

        public AttrBean getArea() {
            return area;
        }
    }

    public static class AttrBean {
        private AttributeBean attribute;

        public AttributeBean getAttribute() {
            return attribute;
        }
    }

    public static class AttributeBean {
        private String attributeValue;

        public String getAttributeValue() {
            return attributeValue;
        }
    }
}
