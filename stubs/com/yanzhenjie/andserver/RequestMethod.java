// Stand-in for the AndServer 1.x API class com.yanzhenjie.andserver.RequestMethod (the 1.x library is not
// served): the HTTP request methods a handler can be mapped to.
package com.yanzhenjie.andserver;

public enum RequestMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE
}
