/*
 * Holds thirty-three string constants, each produced by passing its own fixed negative long to
 * BinaryEncoder.encode. The values are computed once, from top to bottom, during class
 * initialization, which happens on the first access to any field. The class is abstract and
 * declares nothing but these fields, so it serves only as a holder and is never instantiated.
 */
package app.logging;

import app.text.BinaryEncoder;

public abstract class LookupKeys {
    /**
     * If encode throws for any entry, class initialization fails, and every later access to any
     * field of LookupKeys fails too, not only the one being read. Because these fields are static
     * final but not compile-time constants, another class that reads one triggers this
     * initialization rather than having the value inlined.
     */
    public static final String lookupKey1=BinaryEncoder.encode(-19822945265948L);
    public static final String lookupKey2=BinaryEncoder.encode(-19874484873500L);
    public static final String lookupKey3=BinaryEncoder.encode(-19938909382940L);
    public static final String lookupKey4=BinaryEncoder.encode(-19994743957788L);
    public static final String lookupKey5=BinaryEncoder.encode(-20037693630748L);
    public static final String lookupKey6=BinaryEncoder.encode(-20054873499932L);
    public static final String lookupKey7=BinaryEncoder.encode(-20080643303708L);
    public static final String lookupKey8=BinaryEncoder.encode(-20127887943964L);
    public static final String lookupKey9=BinaryEncoder.encode(-20188017486108L);
    public static final String lookupKey10=BinaryEncoder.encode(-20261031930140L);
    public static final String lookupKey11=BinaryEncoder.encode(-20295391668508L);
    public static final String lookupKey12=BinaryEncoder.encode(-20364111145244L);
    public static final String lookupKey13=BinaryEncoder.encode(-20428535654684L);
    public static final String lookupKey14=BinaryEncoder.encode(-20475780294940L);
    public static final String lookupKey15=BinaryEncoder.encode(-20531614869788L);
    public static final String lookupKey16=BinaryEncoder.encode(-20561679640860L);
    public static final String lookupKey17=BinaryEncoder.encode(-20621809183004L);
    public static final String lookupKey18=BinaryEncoder.encode(-20647578986780L);
    public static final String lookupKey19=BinaryEncoder.encode(-20694823627036L);
    public static final String lookupKey20=BinaryEncoder.encode(-20724888398108L);
    public static final String lookupKey21=BinaryEncoder.encode(-20776428005660L);
    public static final String lookupKey22=BinaryEncoder.encode(-20819377678620L);
    public static final String lookupKey23=BinaryEncoder.encode(-20866622318876L);
    public static final String lookupKey24=BinaryEncoder.encode(-20926751861020L);
    public static final String lookupKey25=BinaryEncoder.encode(-20965406566684L);
    public static final String lookupKey26=BinaryEncoder.encode(-21008356239644L);
    public static final String lookupKey27=BinaryEncoder.encode(-21059895847196L);
    public static final String lookupKey28=BinaryEncoder.encode(-21107140487452L);
    public static final String lookupKey29=BinaryEncoder.encode(-21180154931484L);
    public static final String lookupKey30=BinaryEncoder.encode(-21257464342812L);
    public static final String lookupKey31=BinaryEncoder.encode(-21278939179292L);
    public static final String lookupKey32=BinaryEncoder.encode(-21300414015772L);
    public static final String lookupKey33=BinaryEncoder.encode(-21321888852252L);
}
