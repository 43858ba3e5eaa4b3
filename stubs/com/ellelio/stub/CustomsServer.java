/*
 * Stand-in for the customs server that the app talks to (the real one can't be had here).
 * JDK only. From the project's root: java stubs/com/ellelio/stub/CustomsServer.java [port] [data file]
 * It listens on 127.0.0.1 (port 18098 by default) and answers NetClient's form posts under /api/:
 * user/login, user/SendMail, user/ChangePassword and check/query, with JSON that carries "result"
 * (200 for success) and, on failure, "desc". Users and records come from customs-data.txt beside
 * this file. No mail server is rebuilt: the check word that user/SendMail mails is printed here.
 * A changed password lasts for the life of the server.
 */
package com.ellelio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomsServer {
    public static final String DATA = "stubs/com/ellelio/stub/customs-data.txt";

    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> records = new ArrayList<>();
    private final Map<String, String> checkWords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public CustomsServer(int port, String dataFile) throws IOException {
        Map<String, String[]> columns = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\\|", -1);
            if (cells[0].equals("fields")) {
                columns.put(cells[1], cells);
                continue;
            }
            String[] names = columns.get(cells[0]);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                row.put(names[i + 1], cells[i]);
            }
            (cells[0].equals("user") ? users : records).add(row);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CustomsServer s = new CustomsServer(args.length > 0 ? Integer.parseInt(args[0]) : 18098,
                args.length > 1 ? args[1] : DATA);
        System.out.println("customs stand-in on http://127.0.0.1:" + s.port() + "/api/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        String reply;
        switch (call) {
        case "user/login":
            reply = login(form);
            break;
        case "user/SendMail":
            reply = sendMail(form);
            break;
        case "user/ChangePassword":
            reply = changePassword(form);
            break;
        case "check/query":
            reply = query(form);
            break;
        default:
            reply = failure(400, "没有这个接口：" + call);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String login(Map<String, String> form) {
        Map<String, String> user = find(users, "fLoginName", form.get("fLoginName"));
        if (user == null || !user.get("fPassword").equals(form.get("fPassword"))) {
            return failure(201, "用户名或密码错误！");
        }
        return "{\"result\":200," + fields(user) + "}";
    }

    private String sendMail(Map<String, String> form) {
        String mail = form.get("fMail");
        if (find(users, "fEmail", mail) == null) {
            return failure(201, "该邮箱没有对应的帐号");
        }
        String word = String.format("%06d", random.nextInt(1000000));
        checkWords.put(mail, word);
        System.out.println("mail to " + mail + ": check word " + word);
        return "{\"result\":200}";
    }

    private String changePassword(Map<String, String> form) {
        String mail = form.get("fMail");
        String word = checkWords.get(mail);
        if (word == null || !word.equals(form.get("fCheckword"))) {
            return failure(201, "验证码错误");
        }
        checkWords.remove(mail);
        find(users, "fEmail", mail).put("fPassword", form.get("fNewPassword"));
        return "{\"result\":200}";
    }

    private String query(Map<String, String> form) {
        Map<String, String> user = find(users, "fUserID", form.get("fUserID"));
        if (user == null) {
            return failure(403, "用户不存在，请重新登录");
        }
        LocalDate start = date(form.get("fStartDate"));
        LocalDate end = date(form.get("fEndDate"));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> record : records) {
            LocalDate day = date(record.get("fTime").substring(0, 10));
            if (record.get("fDeclareCompany").equals(user.get("fDeclareCompany"))
                    && matches(record, form, "fLotKey") && matches(record, form, "fDeclaractionKey")
                    && matches(record, form, "fResult")
                    && (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end))) {
                found.add(record);
            }
        }
        found.sort((a, b) -> b.get("fTime").compareTo(a.get("fTime")));
        int size = Integer.parseInt(form.getOrDefault("fPageSize", "10"));
        int from = (Integer.parseInt(form.getOrDefault("fPage", "1")) - 1) * size;
        if (from < 0 || from >= found.size()) {
            return "{\"result\":200,\"RecordList\":null}";
        }
        StringBuilder list = new StringBuilder();
        for (Map<String, String> record : found.subList(from, Math.min(from + size, found.size()))) {
            list.append(list.length() == 0 ? "{" : ",{").append(fields(record)).append('}');
        }
        return "{\"result\":200,\"RecordList\":[" + list + "]}";
    }

    private static boolean matches(Map<String, String> record, Map<String, String> form, String name) {
        String wanted = form.get(name);
        return wanted == null || wanted.isEmpty() || wanted.equals(record.get(name));
    }

    /** A date such as 2026-03-05 or, from the date dialogs, 2026-3-5; null when empty. */
    private static LocalDate date(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] parts = text.split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String name, String value) {
        for (Map<String, String> row : rows) {
            if (row.get(name).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static String failure(int result, String desc) {
        return "{\"result\":" + result + ",\"desc\":" + quote(desc) + "}";
    }

    private static String fields(Map<String, String> row) {
        StringBuilder json = new StringBuilder();
        for (Map.Entry<String, String> field : row.entrySet()) {
            json.append(json.length() == 0 ? "" : ",").append(quote(field.getKey())).append(':')
                    .append(quote(field.getValue()));
        }
        return json.toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
