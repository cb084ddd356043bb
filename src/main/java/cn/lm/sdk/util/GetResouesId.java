/*
 * Looks up resource IDs by name and type in the app's own package, and finds views by those names.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.view.View;

/**
 * 根据名称获取应用资源ID
 *
 */
public class GetResouesId {
	    public static int getId(Context context, String name, String type){
	    	// getIdentifier returns 0 when nothing matches.
	    	return context.getResources().getIdentifier(name, type,context.getPackageName());
	    }
	    public static View getView(final View root, final Context context,final String Idname, String type){
	    	int id = getId(context, Idname, type);
	    	return root.findViewById(id);
	    }

	
	 
}
