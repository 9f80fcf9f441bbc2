// Stand-in for the web router library com.github.soltezo.core (not served): turns scheme://host/path?params into a
// call of the host parser's @PathAlias method, with the target and the converted @ParamAlias values.
package com.github.soltezo.core;

import com.github.soltezo.core.annotation.ParamAlias;
import com.github.soltezo.core.annotation.PathAlias;
import com.github.soltezo.core.driver.UriParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public class WebRouter {
    /** One command: the url and its parts. */
    public static class Operating {
        public final String url;
        public final String scheme;
        public final String host;
        public final String path;
        public final Map<String, String> params;

        public Operating(String url, String scheme, String host, String path, Map<String, String> params) {
            this.url = url;
            this.scheme = scheme;
            this.host = host;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return url;
        }
    }

    private final UriParser parser;
    private final Map<String, AbstractHostParser> hosts;
    private final Map<Class<?>, Function<String, Object>> converters;
    private boolean debug;

    WebRouter(UriParser parser, Map<String, AbstractHostParser> hosts, Map<Class<?>, Function<String, Object>> converters) {
        this.parser = parser;
        this.hosts = hosts;
        this.converters = converters;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Runs the command the url names on its host parser. Returns false when the parser has no method for the
     * path (the parser's onUnknownCommand is told); an unknown host throws HostException, a parameter that is
     * missing, can't be converted or a target of the wrong type throws InvalidException.
     */
    public boolean executeCommand(Object target, String url) {
        Operating operating = parser.parse(url);
        if (debug) {
            System.out.println("WebRouter: " + url);
        }
        AbstractHostParser hostParser = operating.host == null ? null : hosts.get(operating.host);
        if (hostParser == null) {
            throw new HostException("unknown host: " + operating.host, operating);
        }
        Method method = findMethod(hostParser, operating.path);
        if (method == null) {
            hostParser.onUnknownCommand(operating.path);
            return false;
        }
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            ParamAlias alias = paramAlias(annotations[i]);
            if (alias == null) {
                if (!types[i].isInstance(target)) {
                    throw new InvalidException("target is not a " + types[i].getName(), hostParser, method);
                }
                args[i] = target;
                continue;
            }
            String value = operating.params.get(alias.value());
            if (value == null) {
                if (types[i].isPrimitive()) {
                    throw new InvalidException("missing value: " + alias.value(), hostParser, method);
                }
                continue;
            }
            Function<String, Object> converter = converters.get(types[i]);
            if (converter == null) {
                throw new InvalidException("no converter to " + types[i].getName(), hostParser, method);
            }
            try {
                args[i] = converter.apply(value);
            } catch (IllegalArgumentException e) {
                throw new InvalidException("bad value: " + alias.value() + "=" + value, e, hostParser, method);
            }
        }
        try {
            method.invoke(hostParser, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new WebRouterException("command failed", e.getCause(), operating);
        } catch (IllegalAccessException e) {
            throw new WebRouterException("command not accessible", e, operating);
        }
        return true;
    }

    private static Method findMethod(AbstractHostParser hostParser, String path) {
        for (Method method : hostParser.getClass().getMethods()) {
            PathAlias alias = method.getAnnotation(PathAlias.class);
            if (alias != null && alias.value().equals(path)) {
                return method;
            }
        }
        return null;
    }

    private static ParamAlias paramAlias(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof ParamAlias) {
                return (ParamAlias) annotation;
            }
        }
        return null;
    }

    /** The route table: one line per host/path with its parameters. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, AbstractHostParser> host : new TreeMap<>(hosts).entrySet()) {
            for (Method method : host.getValue().getClass().getMethods()) {
                PathAlias alias = method.getAnnotation(PathAlias.class);
                if (alias == null) {
                    continue;
                }
                out.append(host.getKey()).append('/').append(alias.value()).append(" ->");
                for (Annotation[] annotations : method.getParameterAnnotations()) {
                    ParamAlias param = paramAlias(annotations);
                    if (param != null) {
                        out.append(' ').append(param.value());
                    }
                }
                out.append('\n');
            }
        }
        return out.toString();
    }
}
