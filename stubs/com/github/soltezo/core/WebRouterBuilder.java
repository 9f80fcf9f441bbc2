// Stand-in for the web router library com.github.soltezo.core (not served): builds a WebRouter from its URL
// parser, its host parsers and the converters that turn query values into method parameter types.
package com.github.soltezo.core;

import com.github.soltezo.core.annotation.HostAlias;
import com.github.soltezo.core.driver.UriParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class WebRouterBuilder {
    private UriParser parser = new UriParser();
    private final List<Class<? extends AbstractHostParser>> hostParsers = new ArrayList<>();
    private final Map<Class<?>, Function<String, Object>> converters = new HashMap<>();

    public WebRouterBuilder() {
        converters.put(String.class, value -> value);
    }

    public WebRouterBuilder setParser(UriParser parser) {
        this.parser = parser;
        return this;
    }

    public WebRouterBuilder addHostParser(Class<? extends AbstractHostParser> hostParser) {
        hostParsers.add(hostParser);
        return this;
    }

    /** Numbers and booleans, boxed or not. */
    public WebRouterBuilder addGeneralValueConverters() {
        addValueConverter(Integer.class, int.class, Integer::valueOf);
        addValueConverter(Long.class, long.class, Long::valueOf);
        addValueConverter(Float.class, float.class, Float::valueOf);
        addValueConverter(Double.class, double.class, Double::valueOf);
        addValueConverter(Boolean.class, boolean.class, value -> {
            if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
                return true;
            }
            if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
                return false;
            }
            throw new IllegalArgumentException("not a boolean: " + value);
        });
        return this;
    }

    private void addValueConverter(Class<?> boxed, Class<?> primitive, Function<String, Object> converter) {
        converters.put(boxed, converter);
        converters.put(primitive, converter);
    }

    public WebRouter build() {
        Map<String, AbstractHostParser> hosts = new HashMap<>();
        for (Class<? extends AbstractHostParser> type : hostParsers) {
            HostAlias alias = type.getAnnotation(HostAlias.class);
            if (alias == null) {
                throw new WebRouterException("no @HostAlias on " + type.getName(), null, null);
            }
            try {
                hosts.put(alias.value(), type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new WebRouterException("cannot create " + type.getName(), e, null);
            }
        }
        return new WebRouter(parser, hosts, converters);
    }
}
