/*
 * Pairs a value with a parent id, compared by both fields, so equal pairs act as one key in
 * hash-based collections.
 */
package com.garteno.ypxy.xutils.view;

public class ViewInjectInfo {
    public Object value;
    public int parentId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewInjectInfo)) return false;

        ViewInjectInfo that = (ViewInjectInfo) o;

        if (parentId != that.parentId) return false;
        if (value == null) {
			if (that.value != null)
				return false;
		} else if (!value.equals(that.value))
			return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For example, a null value with parentId 7 hashes to 31 * 0 + 7 = 7.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + parentId;
        return result;
    }
}
