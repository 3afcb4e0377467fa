package com.jaltalor.platform.data;

/**
 * 界面数据结果：成功（可带数据，empty 为无数据的成功）或失败（带提示信息）
 */
public class Resource<T> {
    private final boolean error;
    private final T data;
    private final String message;

    private Resource(boolean error, T data, String message) {
        this.error = error;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(false, data, null);
    }

    public static <T> Resource<T> success() {
        return success(null);
    }

    public static <T> Resource<T> empty() {
        return success(null);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(true, null, message);
    }

    public static <T> Resource<T> error() {
        return error(null);
    }

    public boolean isSuccess() {
        return !error;
    }

    public boolean isError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
