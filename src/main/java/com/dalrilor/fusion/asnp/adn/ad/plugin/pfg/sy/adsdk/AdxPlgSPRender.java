/*
 * Adapter between the ISPRender interface and one AdRender chosen by ad type. preparedRender wraps
 * the model in an AdWrapper, reads its type and builds the matching renderer class. Every other
 * method logs and then delegates to that renderer, and it does nothing or returns null while no
 * renderer is held. So preparedRender must come first. After onDestroy, calls are no-ops again
 * until preparedRender runs once more.
 */
package com.dalrilor.fusion.asnp.adn.ad.plugin.pfg.sy.adsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrilor.fusion.asnp.adn.ad.plugin.render.ISPAdListener;
import com.dalrilor.fusion.asnp.adn.ad.plugin.render.ISPAdModel;
import com.dalrilor.fusion.asnp.adn.ad.plugin.render.ISPRender;
import com.dalrilor.fusion.asnp.adn.ad.plugin.render.ISPRenderListener;
import com.dalrilor.fusion.asnp.adn.ad.plugin.render.ISPVideoConfig;
import com.dalrilor.fusion.asnp.adn.ad.plugin.render.ISPVideoController;
import com.dalrilor.fusion.asnp.adn.ad.plugin.render.ISPVideoListener;
import com.dalrilor.fusion.AdRender;
import com.dalrilor.fusion.RenderType3;
import com.dalrilor.fusion.RenderType1;
import com.dalrilor.fusion.RenderType4;
import com.dalrilor.fusion.RenderType6;
import com.dalrilor.fusion.AdWrapper;
import com.dalrilor.fusion.RenderType5;
import com.dalrilor.fusion.RenderType2;
import com.dalrilor.fusion.Logger;

import java.util.List;

public class AdxPlgSPRender implements ISPRender<ISPAdModel> {
    public Context context;
    public AdWrapper adWrapper;
    /**
     * Set only by preparedRender; it stays 0 before that, so earlier log lines show adType=0.
     */
    private int adType;
    /**
     * Null before preparedRender, after an unmatched type and after onDestroy, which is why each
     * delegating method checks it first.
     */
    private AdRender render;


    public AdxPlgSPRender(Context context) {
        this.context = context;
    }

    @Override
    public void bindCLickViewList(ViewGroup adContainer, List clickViewLists, ISPAdListener AdListener) {
        Logger.log("render bindCLickViewList" + " adType=" + adType);
        if (render != null) {
            // Without a renderer nothing is bound and the listener is not passed on.
            render.bindClickViews(adContainer, clickViewLists, AdListener);
        }
    }

    @Override
    public ISPVideoController bindVideoViewGroup(ViewGroup viewGroup, ISPVideoConfig videoConfig, ISPVideoListener listener) {
        Logger.log("render bindVideoViewGroup" + " adType=" + adType);
        if (render != null) {
            // Callers get a null controller when no renderer was prepared.
            return render.bindVideo(viewGroup, videoConfig, listener);
        }
        return null;
    }

    @Override
    public View getExpressView() {
        Logger.log("render getExpressView" + " adType=" + adType);
        if (render != null) {
            return render.getExpressView();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.log("render onDestroy");
        if (render != null) {
            render.destroy();
        }
        // Clearing these makes later delegating calls no-ops; adWrapper and adType keep their last
        // values.
        render = null;
        context = null;
    }

    @Override
    public void renderHierarchyView() {
        Logger.log("render renderHierarchyView" + " adType=" + adType);
        if (render != null) {
            render.renderHierarchy(context);
        }
    }


    @Override
    public void setSPRenderListener(ISPRenderListener listener) {
        Logger.log("render setRenderListener" + " adType=" + adType);
        if (render != null) {
            render.setRenderListener(listener);
        }
    }

    @Override
    public boolean preparedRender(ISPAdModel adModel) {
        // Each call replaces the wrapper, the type and the renderer from the new model.
        adWrapper = new AdWrapper(adModel);
        adType = adWrapper.getAdType();
        Logger.log("render preparedRender" + " adType=" + adType);
        // Only types 1 to 6 map to a renderer. Any other type leaves no renderer, and the result
        // is false.
        switch (adType) {
            case 1:
                render = new RenderType1(adWrapper);
                break;
            case 2:
                render = new RenderType2(adWrapper);
                break;
            case 3:
                render = new RenderType3(adWrapper);
                break;
            case 4:
                render = new RenderType4(adWrapper);
                break;
            case 5:
                render = new RenderType5(adWrapper);
                break;
            case 6:
                render = new RenderType6(adWrapper);
                break;
            default:
                render = null;
                break;
        }

        // For example, type 3 builds RenderType3 and returns true, while type 0 or 7 returns
        // false.
        return render != null;
    }
}
