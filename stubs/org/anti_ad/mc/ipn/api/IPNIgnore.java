// Stand-in for Inventory Profiles Next's IPNIgnore: the marker annotation only.
package org.anti_ad.mc.ipn.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IPNIgnore {
}
