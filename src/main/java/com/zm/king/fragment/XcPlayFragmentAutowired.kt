/*
 * Copies the "cid" integer from the fragment's arguments into XcPlayFragment.categoryId for the
 * route; the fragment's current value is the default when the key is absent.
 */
package com.zm.king.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `XcPlayFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as XcPlayFragment
    // Requires arguments to be set, since they are dereferenced with !!.
    substitute.categoryId = target.arguments!!.getInt("cid", substitute.categoryId)
  }
}
