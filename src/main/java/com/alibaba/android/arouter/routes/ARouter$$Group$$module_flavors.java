/*
 * Adds two fragment routes of the module_flavors group, XcBreathFragment and XcPlayFragment, to
 * the atlas map passed to loadInto, each keyed by its full path. Because Map.put replaces an
 * existing key, calling loadInto again overwrites these two entries rather than duplicating them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.fragment.XcBreathFragment;
import com.zm.king.fragment.XcPlayFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$module_flavors implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null parameter map means the breath route takes no typed parameters; its last two
    // arguments are the same as the play route's.
    atlas.put("/module_flavors/breath", RouteMeta.build(RouteType.FRAGMENT, XcBreathFragment.class, "/module_flavors/breath", "module_flavors", null, -1, Integer.MIN_VALUE));
    // Only this route declares a typed parameter: cid, an int.
    atlas.put("/module_flavors/play", RouteMeta.build(RouteType.FRAGMENT, XcPlayFragment.class, "/module_flavors/play", "module_flavors", new HashMap<String, Integer>() {{put("cid", TypeKind.INT.ordinal()); }}, -1, Integer.MIN_VALUE));
  }
}
