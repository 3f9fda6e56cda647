package app.di

import dev.alrotro.partner.data.network.RestApiRoutes
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections

object RestApiFactory : Function2<n0.a.c.n.a_2, n0.a.c.k.a_2, RestApiRoutes> {

    // Validates the service interface, optionally loads its methods eagerly and creates the proxy
    override fun invoke(scope: n0.a.c.n.a_2, parameters: n0.a.c.k.a_2): RestApiRoutes {
        val retrofit = scope.b<o0.f0_2>(o0.f0_2::class, null, null)
        val service = RestApiRoutes::class.java
        // java.lang.reflect.Proxy can only implement interfaces, so a class here would fail later
        // anyway.
        if (!service.isInterface()) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Breadth-first walk over the service and all its superinterfaces; a type parameter on any
        // of them rejects the whole service.
        val check = ArrayDeque<Class<*>>(1)
        check.add(service)
        while (!check.isEmpty()) {
            val candidate = check.removeFirst()
            if (candidate.getTypeParameters().size != 0) {
                val message = StringBuilder("Type parameters are unsupported on ")
                    .append(candidate.getName())
                // The service name is added only when the offending type is a superinterface
                // rather than the service itself.
                if (candidate != service) {
                    message.append(" which is an interface of ")
                        .append(service.getName())
                }
                throw IllegalArgumentException(message.toString())
            }
            Collections.addAll(check, *candidate.getInterfaces())
        }
        if (retrofit.g) {
            val platform = o0.a0_2.b
            // Static methods are never passed to retrofit.b, and default methods are skipped only
            // when platform.a is true.
            for (method in service.declaredMethods) {
                if (!(
                    platform.a && method.isDefault) &&
                    !Modifier.isStatic(method.modifiers)) {
                    retrofit.b(method)
                }
            }
        }
        val h = o0.e0_2(retrofit, service)
        val loader = service.classLoader
        val interfaces = arrayOf(service)
        // The proxy uses the service's own class loader and implements only RestApiRoutes, so
        // every call goes through h.
        val proxy = Proxy.newProxyInstance(loader, interfaces, h) as RestApiRoutes
        return proxy
    }
}
