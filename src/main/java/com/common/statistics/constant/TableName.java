/*
 * Holds fourteen resolved table-name labels and checkTable. checkTable tests a request id against
 * a fixed set of labels chosen by a type code.
 */
package com.common.statistics.constant;

import app.strings.LabelResolver;

public class TableName {

    public final static String S_AP = LabelResolver.resolveLabel(-139321426944021L);
    public final static String S_ULK = LabelResolver.resolveLabel(-139965672038421L);
    public final static String S_NW = LabelResolver.resolveLabel(-139944197201941L);
    public final static String S_BY = LabelResolver.resolveLabel(-139987146874901L);
    public final static String S_PC = LabelResolver.resolveLabel(-140098816024597L);
    public final static String S_DW = LabelResolver.resolveLabel(-140073046220821L);
    public final static String S_CL = LabelResolver.resolveLabel(-140184715370517L);
    public final static String S_UC = LabelResolver.resolveLabel(-140137470730261L);
    public final static String S_CE = LabelResolver.resolveLabel(-139682204196885L);
    public final static String S_LK = LabelResolver.resolveLabel(-139660729360405L);
    public final static String S_NS = LabelResolver.resolveLabel(-139750923673621L);
    public final static String S_CLE = LabelResolver.resolveLabel(-139720858902549L);
    public final static String S_LOG = LabelResolver.resolveLabel(-139823938117653L);
    public final static String S_CLN = LabelResolver.resolveLabel(-139785283411989L);

    /**
     * Returns true when requestId equals one of the labels for its type. TYPE_UC has two, TYPE_CLE
     * one and TYPE_CE two; every other type, TYPE_SC included, checks nine. For example,
     * checkTable(id, 7) takes the same last branch as type 0. Labels are resolved again on each
     * call. A null requestId throws NullPointerException, because equals is called on it.
     */
    public static boolean checkTable(String requestId, int type) {
        if (type == TYPE_UC) {
            return requestId.equals(LabelResolver.resolveLabel(-139372966551573L))
                    || requestId.equals(LabelResolver.resolveLabel(-139467455832085L));
        } else if (type == TYPE_CLE) {
            return requestId.equals(LabelResolver.resolveLabel(-139433096093717L));
        } else if (type == TYPE_CE) {
            return requestId.equals(LabelResolver.resolveLabel(-139536175308821L))
                    || requestId.equals(LabelResolver.resolveLabel(-139514700472341L));
        }
        return requestId.equals(LabelResolver.resolveLabel(-139604894785557L)) || requestId.equals(LabelResolver.resolveLabel(-139630664589333L)) ||
                requestId.equals(LabelResolver.resolveLabel(-139128153415701L)) || requestId.equals(LabelResolver.resolveLabel(-139102383611925L)) ||
                requestId.equals(LabelResolver.resolveLabel(-139214052761621L)) || requestId.equals(LabelResolver.resolveLabel(-139188282957845L)) ||
                requestId.equals(LabelResolver.resolveLabel(-139231232630805L)) || requestId.equals(LabelResolver.resolveLabel(-139252707467285L)) ||
                requestId.equals(LabelResolver.resolveLabel(-139299952107541L));
    }

    /**
     * Declared after checkTable, which works because these are compile-time constants; only UC,
     * CLE and CE have a branch of their own.
     */
    public static final int TYPE_SC = 0;
    public static final int TYPE_UC = 1;
    public static final int TYPE_CLE = 2;
    public static final int TYPE_CE = 3;
}
