// Stand-in for Apache HttpCore's BasicHttpParams: parameters by name, such as the timeouts that
// HttpConnectionParams (android-all holds it) sets and DefaultHttpClient reads.
package org.apache.http.params;

import java.util.HashMap;
import java.util.Map;

public class BasicHttpParams implements HttpParams {

    private final Map<String, Object> parameters = new HashMap<>();

    @Override
    public Object getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public HttpParams setParameter(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    @Override
    public HttpParams copy() {
        BasicHttpParams copy = new BasicHttpParams();
        copy.parameters.putAll(parameters);
        return copy;
    }

    @Override
    public boolean removeParameter(String name) {
        return parameters.remove(name) != null;
    }

    @Override
    public long getLongParameter(String name, long defaultValue) {
        Object value = parameters.get(name);
        return value == null ? defaultValue : (Long) value;
    }

    @Override
    public HttpParams setLongParameter(String name, long value) {
        return setParameter(name, value);
    }

    @Override
    public int getIntParameter(String name, int defaultValue) {
        Object value = parameters.get(name);
        return value == null ? defaultValue : (Integer) value;
    }

    @Override
    public HttpParams setIntParameter(String name, int value) {
        return setParameter(name, value);
    }

    @Override
    public double getDoubleParameter(String name, double defaultValue) {
        Object value = parameters.get(name);
        return value == null ? defaultValue : (Double) value;
    }

    @Override
    public HttpParams setDoubleParameter(String name, double value) {
        return setParameter(name, value);
    }

    @Override
    public boolean getBooleanParameter(String name, boolean defaultValue) {
        Object value = parameters.get(name);
        return value == null ? defaultValue : (Boolean) value;
    }

    @Override
    public HttpParams setBooleanParameter(String name, boolean value) {
        return setParameter(name, value);
    }

    @Override
    public boolean isParameterTrue(String name) {
        return getBooleanParameter(name, false);
    }

    @Override
    public boolean isParameterFalse(String name) {
        return !getBooleanParameter(name, true);
    }
}
