/*
 * Maps result-set rows onto new objects by reflection for the template subclasses. The static sets
 * sort field types into primitives, wrappers plus String, and Date. For each Column field whose
 * name the result set contains, build picks a copying strategy from the set the field's type
 * belongs to.
 */
package com.nnk.dbsrv.client.heleper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TemplateSupport {
	
	protected static final Set<Class<?>> BASIC_TYPE = new HashSet<Class<?>>();
	protected static final Set<Class<?>> EXTEND_TYPE = new HashSet<Class<?>>();
	protected static final Set<Class<?>> SPECIAL_TYPE = new HashSet<Class<?>>();
	
	static {
		// basic type
		BASIC_TYPE.add(byte.class);
		BASIC_TYPE.add(short.class);
		BASIC_TYPE.add(int.class);
		BASIC_TYPE.add(long.class);
		
		BASIC_TYPE.add(float.class);
		BASIC_TYPE.add(double.class);
		
		BASIC_TYPE.add(char.class);
		BASIC_TYPE.add(boolean.class);
		
		// extend type
		EXTEND_TYPE.add(Byte.class);
		EXTEND_TYPE.add(Short.class);
		EXTEND_TYPE.add(Integer.class);
		EXTEND_TYPE.add(Long.class);
		
		EXTEND_TYPE.add(Float.class);
		EXTEND_TYPE.add(Double.class);
		
		EXTEND_TYPE.add(Character.class);
		EXTEND_TYPE.add(Boolean.class);
		
		EXTEND_TYPE.add(String.class);
		
		// special type
		SPECIAL_TYPE.add(Date.class);
	}
	
	/**
	 * rs must be the client's own ResultSet class, since it is cast to call contains. One object
	 * is created per row through a no-arg constructor; if creation fails, the error is printed and
	 * that row is left out.
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> build(ResultSet rs, Class<T> clazz) throws SQLException {
		List<T> vos = new ArrayList<T>();
		
		com.nnk.dbsrv.client.core.sql.ResultSet resultSet = (com.nnk.dbsrv.client.core.sql.ResultSet)rs;
		while (resultSet.next()) {
			try {
				Class<?> c = Class.forName(clazz.getName());
				Object obj = c.newInstance();
					
				// Classes without Table are still added to the list, but as unfilled new
				// instances.
				if(c.isAnnotationPresent(Table.class)) {
					Field[] fields = c.getDeclaredFields();
					// Makes private fields writable for the set calls below.
					Field.setAccessible(fields, true);
					if(fields != null) {
						for (Field field : fields) {
							if(field.isAnnotationPresent(Column.class)) {
								Column fieldAnnot = field.getAnnotation(Column.class);
								if(fieldAnnot != null) {
									String name = fieldAnnot.name();

									if("".equals(name)) {
										name = field.getName();
									}
									
									Class<?> type = field.getType();
									
									String simpleName = type.getSimpleName();
									
									// Fields without a matching column keep their default value.
									if(resultSet.contains(name)) {
										if(BASIC_TYPE.contains(type)) {
											// Setter and getter names come from the primitive's
											// name: int gives setInt on Field and getInt on the
											// result set.
											String filedMethodName = new StringBuilder("set")
													.append( upperCaseFirst(simpleName)).toString();
											
											String resultMethodName = new StringBuilder("get")
													.append(upperCaseFirst(simpleName)).toString();
											
											try {
												Method setMethod = field.getClass().getMethod(filedMethodName, Object.class, type);
												Method getMethod = rs.getClass().getMethod(resultMethodName, String.class);
												
												if(setMethod != null && getMethod != null) {
													Object result = getMethod.invoke(rs, name);
													setMethod.invoke(field, obj, result);
												}
												
											} catch (Exception e) {
												// Failures are printed, the field keeps its default,
												// and the row is still added.
												e.printStackTrace();
											}
											
										} else if(EXTEND_TYPE.contains(type)) {
											
											try {
												boolean isChar = Character.class.equals(type);
												// Wrappers and String are built from the column
												// text, for example Integer through its String
												// constructor, and Character from the text's first
												// char. A null or unparsable value throws, is
												// printed, and leaves the field unset.
												Constructor<?> constructor = type.getDeclaredConstructor(isChar ? char.class : String.class);
												Object object =  constructor.newInstance(isChar ? rs.getString(name).charAt(0) : rs.getString(name));
												field.set(obj, object);
												
											} catch (Exception e) {
												e.printStackTrace();
											} 
											
										} else if(SPECIAL_TYPE.contains(type)) {
											
											if(Date.class.equals(type)) {
												try {
													// The column date is rewrapped as java.sql.Date,
													// which extends java.util.Date and so fits the
													// field.
													field.set(obj, new java.sql.Date(rs.getDate(name).getTime()));
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											
										}
										
									}
									
									
								}
							}
							
						}
						
					}
					
				}
				vos.add((T)obj);
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return vos;
	}
	
	
	/**
	 * Capitalizes the first letter, so boolean becomes Boolean; s must not be empty.
	 */
	private String upperCaseFirst(String s) {
		if(Character.isUpperCase(s.charAt(0))) return s;
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
	
	
	
	
	
	
	
}
