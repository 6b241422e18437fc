/*
 * The Lua game's GL view, made by BloodWuLin.onCreateView.
 */
package com.fentezo.BloodWuLin;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
