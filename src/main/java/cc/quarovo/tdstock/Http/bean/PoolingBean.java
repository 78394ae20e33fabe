/*
 * Holder tagged Pooling that nests two static classes: Response, with a code and a message, and
 * Ticket, with account, quota id, action and pool id strings. The outer bean keeps one instance of
 * each. Every string field starts null and stays so until its setter runs, and toString on the
 * outer bean prints both nested objects through their own toString.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Pooling")
public class PoolingBean {

    /**
     * Null until setResponse is called; until then toString prints response=null.
     */
    private Response response;
    private Ticket ticket;

    public Response getResponse() {
        return response;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "PoolingBean{" +
                "response=" + response +
                ", ticket=" + ticket +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer PoolingBean instance and is
     * referenced as PoolingBean.Response.
     */
    public static class Response {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "code='" + code + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * Four independent strings with no link checked between them; a fresh Ticket prints as
     * Ticket{account='null', quotaId='null', action='null', poolId='null'}.
     */
    public static class Ticket {
        private String account;
        private String quotaId;
        private String action;
        private String poolId;

        public String getAccount() {
            return account;
        }

        public String getAction() {
            return action;
        }

        public String getPoolId() {
            return poolId;
        }

        public String getQuotaId() {
            return quotaId;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setPoolId(String poolId) {
            this.poolId = poolId;
        }

        public void setQuotaId(String quotaId) {
            this.quotaId = quotaId;
        }

        @Override
        public String toString() {
            return "Ticket{" +
                    "account='" + account + '\'' +
                    ", quotaId='" + quotaId + '\'' +
                    ", action='" + action + '\'' +
                    ", poolId='" + poolId + '\'' +
                    '}';
        }
    }

}
