package app.di

import app.session.ServerUrlStore
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor

object RetrofitFactory : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, o0.f0_2> {

    // Builds the Retrofit instance with a Gson converter, the injected client and the stored base URL
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): o0.f0_2 {
        // The same platform object supplies both the callback executor and the flag that adds
        // extra adapter and converter factories.
        val platform = o0.a0_2.b
        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<o0.e_2.a_2>()
        // The converter gets its own e.j.e.i instance, built here rather than resolved from the
        // scope.
        val gson = e.j.e.i()
        converterFactories.add(o0.k0.a.a_2(gson))
        val client = scope.b<l0.c0_2>(l0.c0_2::class, null, null)
        // Fails with "client == null" if the scope yields no client.
        Objects.requireNonNull(client, "client == null")
        val urlStore = scope.b<ServerUrlStore>(ServerUrlStore::class, null, null)
        val urlBuilder = l0.y.a_2()
        urlBuilder.e(null, urlStore.getBaseUrl())
        val baseUrl = urlBuilder.b()
        val pathSegments: List<String> = baseUrl.g_2
        // The base URL's last path segment must be empty, so it has to end in a slash: ".../api/"
        // passes, while ".../api" throws.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        val callbackExecutor: Executor? = platform.a()
        val allCallAdapterFactories = ArrayList<o0.e_2.a_2>(callAdapterFactories)
        val defaultCallAdapterFactory = o0.m(callbackExecutor)
        allCallAdapterFactories.addAll(
            if (platform.a) Arrays.asList<o0.e_2.a_2>(o0.i.a, defaultCallAdapterFactory)
            else Collections.singletonList<o0.e_2.a_2>(defaultCallAdapterFactory)
        )
        // Built-in converters come first, then the added ones, then the platform's optional converter
        val allConverterFactories = ArrayList<Any>(converterFactories.size + 1 + (if (platform.a) 1 else 0))
        allConverterFactories.add(o0.c())
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(
            if (platform.a) Collections.singletonList<Any>(o0.w_2.a) else Collections.emptyList<Any>()
        )
        return o0.f0_2(
            client,
            baseUrl,
            Collections.unmodifiableList(allConverterFactories) as List<Nothing>,
            Collections.unmodifiableList(allCallAdapterFactories),
            callbackExecutor,
            false
        )
    }
}
