package com.fendelin.autoid.sdk.scan.scanparams;

import com.fendelin.autoid.sdk.scan.scanparams.dataformat.Trim;

/**
 * How scanned data is formatted before output.
 */
public class DataFormat {
    public enum Encoding { }

    /**
     * Final, so the Trim group is changed in place and never replaced.
     */
    public final Trim trim = new Trim();
    public boolean hexConversion;
    public boolean prefixAimId;
    public String prefix;
    public String suffix;
    public Encoding characterSetEncoding;
}
