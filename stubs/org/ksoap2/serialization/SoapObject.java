/*
 * Stand-in for the ksoap2 SOAP client: a SOAP element with a namespace, a name and ordered
 * properties; the request's method call and the reply's response element.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<>();
    final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    public String getPropertyAsString(int index) {
        Object value = propertyValues.get(index);
        // A null property value gives null in this stub, unlike ksoap2, whose getPropertyAsString
        // calls toString on the value and so throws NullPointerException.
        return value == null ? null : value.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            builder.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return builder.append('}').toString();
    }
}
