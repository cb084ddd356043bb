/*
 * Lazily creates the channel module from a class name declared in the app manifest. If the map is
 * empty, getChannelModule first fills it from the fusion_lm_userimp meta-data, keyed by type code.
 * loadModule then finds the class by reflection, builds it with its no-argument constructor, and
 * the result is cached. A failed lookup or construction is logged and gives null. Null is not
 * cached, so a later call tries again.
 */
package fusion.lm.means.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ManifestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 模块实现类的工厂，用来区分具体的渠道
 */
@SuppressLint("UseSparseArrays")
public class ModuleFactory {

    private static volatile ModuleFactory instance;
    /**
     * Type code to fully qualified class name; only loadModuleInfo writes to it, with key 1.
     */
    private Map<Integer, String> supportedModules = new HashMap<>();

    public static ModuleFactory getInstance() {
        if (instance == null) {
            synchronized (ModuleFactory.class) {
                if (instance == null) {
                    instance = new ModuleFactory();
                }
            }
        }
        return instance;
    }

    private ModuleFactory() {
    }

    private boolean isSupportModule(int module_type_code) {
        return supportedModules.containsKey(module_type_code);
    }

    private String getModuleName(int module_type_code) {
        if (supportedModules.containsKey(module_type_code)) {
            return supportedModules.get(module_type_code);
        }
        return null;
    }

    /**
     * 加载支持的模块
     */
    private <T extends IModule> Object loadModule(int module_type_code) {
        try {
            if (!isSupportModule(module_type_code)) {
                JalvaLiaLogger.e("jalvalia_sdk", "The config of the naf is not support module typeCode:" + module_type_code);
                return null;
            }
            String className = getModuleName(module_type_code);
            if (TextUtils.isEmpty(className)) {
                JalvaLiaLogger.e("jalvalia_sdk", "the module type is exist ,but the name is not find in list");
                return null;
            }
            // Example: meta value a.b.ChannelImpl is stored under key 1, so this loads
            // a.b.ChannelImpl. A missing class, a missing no-arg constructor or a class not
            // implementing IModule is caught below and yields null.
            Class<?> moduleCls = Class.forName(className);
            IModule module = (IModule) moduleCls.getDeclaredConstructor().newInstance();
            module.setModuleName(className);
            return module;
        } catch (Exception e) {
            JalvaLiaLogger.Ex("jalvalia_sdk", e);
        }
        return null;
    }

    CommonInterface channelModule;

    /**
     * @return 通用模块实例
     */
    public CommonInterface getChannelModule(Context context) {
        // If the manifest lacks the meta entry, the map stays empty, so every call reads the
        // manifest again.
        if (supportedModules.isEmpty()) {
            loadModuleInfo(context);
        }
        if (channelModule == null) {
            // The configured class must implement CommonInterface; otherwise this cast throws
            // ClassCastException to the caller, since it sits outside loadModule's try.
            channelModule = (CommonInterface) getInstance().loadModule(CommonInterface.MODULE_TYPE);
        }
        return channelModule;
    }

    private void loadModuleInfo(Context context) {
        String channel = ManifestUtil.getMetaString(context, "fusion_lm_userimp");
        if (!TextUtils.isEmpty(channel)) {
            supportedModules.put(CommonInterface.MODULE_TYPE, channel);
            JalvaLiaLogger.d("jalvalia_sdk", "Cur Supported Module type: 1, name:" + channel);
        } else {
            JalvaLiaLogger.w("jalvalia_sdk", "meta fusion_lm_userimp has not declare in manifest ? ");
        }
    }


}
