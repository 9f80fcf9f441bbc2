/*
 * Maps ad network codes to labels. The codes run from -2 to 16 with no gaps. getName compares a
 * code with each constant in turn and returns that constant's resolved label. Any code outside the
 * list gets one shared fallback label instead of an exception, so callers can pass unchecked
 * values.
 */
package com.common.statistics.constant;

import app.strings.LabelResolver;

public class PlatformName {

    /**
     * The two negative codes are the backfill and custom sources rather than networks; 0 to 16 are
     * the networks.
     */
    public final static int BACK_FILL = -2; //backfill
    public final static int CUSTOM = -1; //custom
    public final static int ADMOB = 0; //Admob
    public final static int FACEBOOK = 1; //Facebook
    public final static int FLURRY = 2; //Flurry
    public final static int MOBFOX = 3; //Mobfox
    public final static int IRONSOURCE = 4; //ironSource
    public final static int SMAATO = 5; //smaato
    public final static int ADCOLONY = 6; //adcolony
    public final static int VERIZON_MEDIA = 7; //verizon media
    public final static int MOPUB = 8; //mopub
    public final static int MAX = 9; //max
    public final static int UNITY = 10; //unity
    public final static int MINTEGRAL = 11; //mintegral
    public final static int PANGLE = 12; //pangle
    public final static int INMOBI = 13; //inmobi
    public final static int VUNGLE = 14; //vungle
    public final static int MOBILE_FUSE = 15; //mobilefuse
    public final static int PUB_MATIC = 16; //pub matic

    /**
     * The chain runs from BACK_FILL down to PUB_MATIC and returns on the first match, so each code
     * reaches exactly one branch. For example, getName(9) matches on the twelfth comparison and
     * returns the MAX label. getName(17) or getName(-3) matches nothing and falls through to the
     * fallback below.
     */
    public static String getName(int type) {
        if (type == BACK_FILL) {
            return LabelResolver.resolveLabel(-133836753707029L);
        } else if (type == CUSTOM) {
            return LabelResolver.resolveLabel(-133798099001365L);
        } else if (type == ADMOB) {
            return LabelResolver.resolveLabel(-138853275508757L);
        } else if (type == FACEBOOK) {
            return LabelResolver.resolveLabel(-138879045312533L);
        } else if (type == FLURRY) {
            return LabelResolver.resolveLabel(-138840390606869L);
        } else if (type == MOBFOX) {
            return LabelResolver.resolveLabel(-138947764789269L);
        } else if (type == IRONSOURCE) {
            return LabelResolver.resolveLabel(-138900520149013L);
        } else if (type == SMAATO) {
            return LabelResolver.resolveLabel(-138956354723861L);
        } else if (type == ADCOLONY) {
            return LabelResolver.resolveLabel(-138977829560341L);
        } else if (type == VERIZON_MEDIA) {
            return LabelResolver.resolveLabel(-139025074200597L);
        } else if (type == MOPUB) {
            return LabelResolver.resolveLabel(-138604167405589L);
        } else if (type == MAX) {
            return LabelResolver.resolveLabel(-138561217732629L);
        } else if (type == UNITY) {
            return LabelResolver.resolveLabel(-138647117078549L);
        } else if (type == MINTEGRAL) {
            return LabelResolver.resolveLabel(-138672886882325L);
        } else if (type == PANGLE) {
            return LabelResolver.resolveLabel(-138715836555285L);
        } else if (type == INMOBI) {
            return LabelResolver.resolveLabel(-138737311391765L);
        } else if (type == VUNGLE) {
            return LabelResolver.resolveLabel(-138707246620693L);
        } else if (type == MOBILE_FUSE) {
            return LabelResolver.resolveLabel(-138797440933909L);
        } else if (type == PUB_MATIC) {
            return LabelResolver.resolveLabel(-139398736355349L);
        }
        // Fallback for every code without a constant; a new network code needs both a constant and
        // a branch above, or it lands here.
        return LabelResolver.resolveLabel(-139377261518869L);
    }

}
