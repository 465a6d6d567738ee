/*
 * Registers one fragment route, XcHomeFragment at /module_flavor/home in group module_flavor, by
 * adding it to the atlas map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.fragment.XcHomeFragment;

import java.util.Map;

public class ARouter$$Group$$module_flavor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null parameter map means this route declares no typed parameters.
    atlas.put("/module_flavor/home", RouteMeta.build(RouteType.FRAGMENT, XcHomeFragment.class, "/module_flavor/home", "module_flavor", null, -1, Integer.MIN_VALUE));
  }
}
