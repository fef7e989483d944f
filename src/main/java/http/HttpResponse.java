package http;

public class HttpResponse {
    private final int code;
    private final byte[] body;

    /**
     * body is null when the response had none.
     */
    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
