/*
 * Stand-in for ResourceUtil of another vendor's SDK, which no registry serves: only the member this
 * SDK calls, looking the resource up by name in the app's own resources.
 */
package com.deepsea.util;

import android.content.Context;

public class ResourceUtil {
	/** The id of the string resource of that name, 0 when there is none. */
	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
