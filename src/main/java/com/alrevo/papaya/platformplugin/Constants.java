/*
 * Reply strings that method-call handlers send back to Dart to report success or failure.
 */
package com.alrevo.papaya.platformplugin;

public final class Constants {

    public static final String ResultDefaultSucceed = "succeed";

    public static final String ResultDefaultFailed = "failed";


}
