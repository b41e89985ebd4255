package com.assaabloy.mobilekeys.api.internal.http

import java.util.HashMap

import o.ComponentRuntimeBuilder
import o.GeneratedMessageInfoFactory
import o.getCriticalSectionEnterTimeoutMs

internal class ResponseCache : getCriticalSectionEnterTimeoutMs {
    private val cache: HashMap<String, List<ComponentRuntimeBuilder>> = hashMapOf()

    override fun saveFromResponse(request: GeneratedMessageInfoFactory, response: List<ComponentRuntimeBuilder>) {
        cache[request.createTranslationAppearAnimator_3] = response
    }

    override fun loadForRequest(request: GeneratedMessageInfoFactory): List<ComponentRuntimeBuilder> {
        return cache[request.createTranslationAppearAnimator_3] ?: arrayListOf()
    }
}
