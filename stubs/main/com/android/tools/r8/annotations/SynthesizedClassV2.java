// Stand-in: the R8 compiler's marker annotation on classes it synthesizes. No served jar holds
// it; it only has to exist for the sources that carry it to compile.
package com.android.tools.r8.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SynthesizedClassV2 {
	int kind();

	String versionHash();

	int apiLevel();
}
