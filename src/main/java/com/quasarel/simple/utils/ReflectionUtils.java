/*
 * Reflection helpers that read fields, resolve generic type arguments and call methods by name.
 * Most of them turn a reflective failure into a null or Object.class result instead of throwing. A
 * null return can therefore mean either a missing member or a genuine null value. getFieldsData
 * lets its exceptions through, and getMethod lets through everything except NoSuchMethodException.
 */
package com.quasarel.simple.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReflectionUtils {

	public final static String FIELDS_NAME = "fieldsname";
	public final static String FIELDS_TYPE = "fieldstype";
	public final static String FIELDS_VALUE = "fieldsvalue";

	/**
	 * Returns three parallel lists under FIELDS_NAME, FIELDS_TYPE and FIELDS_VALUE, where index i
	 * in each list describes the same field. Only fields declared on the object's own runtime
	 * class are included, static ones too, but inherited ones are not. A null obj throws.
	 */
	public static Map<String, List<?>> getFieldsData(Object obj) throws Exception{
		Map<String, List<?>> data = new HashMap<String, List<?>>();
		List<String> fieldsName = new ArrayList<String>();
		List<Type> fieldsType = new ArrayList<Type>();
		List<Object> fieldsValue = new ArrayList<Object>();
		Class<?> cla = obj.getClass();
		Field[] fields = cla.getDeclaredFields();

		for(Field f : fields){
			fieldsName.add(f.getName());
			fieldsType.add(f.getType());
			f.setAccessible(true);
			fieldsValue.add(f.get(obj));
		}

		data.put(FIELDS_NAME, fieldsName);
		data.put(FIELDS_TYPE, fieldsType);
		data.put(FIELDS_VALUE, fieldsValue);

		return data;
	}

	/**
	 * Returns the first type argument of a declared field's generic type; a field declared as
	 * List<String> gives String.class. A missing field, a raw type or a non-class argument such as
	 * a wildcard ends in the catch and yields null.
	 */
	public static Class<?> getGenericClass(Class<?> clazz, String fieldName){
		// get list generic
		ParameterizedType type = null;
		try {
			type = (ParameterizedType) clazz.getDeclaredField(fieldName)
					.getGenericType();
			return (Class<?>) type.getActualTypeArguments()[0];
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the field from a fresh instance made by the no-argument constructor. It therefore
	 * reports the value a new object starts with, not the value in any existing object. No match,
	 * a failing constructor or any other error gives null.
	 */
	public static Object getDeclaredFieldValue(Class<?> clazz, String fieldname){
		Field[] fields = clazz.getDeclaredFields();
		try {
			for (Field field : fields) {
				field.setAccessible(true);
				if(field.getName().equals(fieldname)){
					return field.get(clazz.newInstance());
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	public static Object getDeclaredFieldValue(String clazz, String fieldname){
		try {
			Class<?> cl = Class.forName(clazz);
			return getDeclaredFieldValue(cl, fieldname);
		}catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * cls.getMethod finds public methods only, inherited ones included. On a miss, the search
	 * repeats on each superclass and returns null once the chain runs out past Object.
	 */
	public static Method getMethod(Class cls, String name, Class[] params)
			throws Exception {
		Method method = null;
		try {
			method = cls.getMethod(name, params);
		} catch (NoSuchMethodException e) {
			if (cls.getSuperclass() == null)
				return method;
			else
				method = getMethod(cls.getSuperclass(), name, params);
		}
		return method;
	}

	/**
	 * Every failure, including getMethod returning null, comes back as null, which is the same
	 * value a void method or a null result produces.
	 */
	public static Object invoke(Object reciever, String name, Class[] params,
			Object[] args) {
		try {
			Method method = getMethod(reciever.getClass(), name, params);
			method.setAccessible(true);
			return method.invoke(reciever, args);
		} catch (Exception e) {
			return null;
		}
	}

	public static Object invoke(Object reciever, String name, Class[] params) {
		return invoke(reciever, name, params, new Object[] {});
	}

	public static Object invoke(Object reciever, String name) {
		return invoke(reciever, name, new Class[] {}, new Object[] {});
	}

	/**
	 * 通过反射, 获得Class定义中声明的 父类的泛型参数的类型. 如无法找到, 返回Object.class. eg. public UserDao
	 * extends HibernateDao(User, Long)
	 *
	 * @param clazz
	 *            The class to introspect
	 * @param index
	 *            the Index of the generic ddeclaration,start from 0.
	 * @return the index generic declaration, or Object.class if cannot be
	 *         determined
	 */
	@SuppressWarnings("rawtypes")
	public static Class<Object> getSuperClassGenricType(final Class clazz, final int index) {
		//返回表示此 Class 所表示的实体（类、接口、基本类型或 void）的直接超类的 Type。
		Type genType = clazz.getGenericSuperclass();
		//Type 是 Java 编程语言中所有类型的公共高级接口。它们包括原始类型、参数化类型、数组类型、类型变量和基本类型。
		//ParameterizedType 表示一种参数化类型，比如Collection

		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		//返回表示此类型实际类型参数的 Type 对象的数组。
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		//超出数组索引时返回Object.class
		if (index >= params.length || index < 0) {
			return Object.class;
		}
		// Arguments that are themselves parameterized, such as List<String>, or that are type
		// variables, are not Class instances and also fall back to Object.class.
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[index];
	}
}
