// Stand-in for the host platform (kd.bos): how grave an operation error is.
package kd.bos.entity.validate;

public enum ErrorLevel {
    Warning, Error
}
