/*
 * Server stand-in: events (see StandInServer). The seed's events are dated relative to today
 * (in_days: start, days: length), so there are always upcoming events; answers carry the dates
 * as the app reads them (MM-dd-yyyy, times as hh:mm AM/PM). Attendance is kept per event and
 * member under "event_attendance" ("1" attending, "0" not). Event images are seed media paths.
 */
package com.belmevan.iconnect365.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class EventsApi {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    private EventsApi() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/api/user/upcoming_events", request -> {
            request.member();
            return list(server, e -> !end(e).isBefore(LocalDate.now()), "No upcoming events");
        });

        server.route("POST", "/api/user/events_by_date", request -> {
            request.member();
            int month = Integer.parseInt(request.field("date")), year = Integer.parseInt(request.field("year"));
            return list(server, e -> start(e).getMonthValue() == month && start(e).getYear() == year, "No events this month");
        });

        server.route("POST", "/api/user/single_events_info", request -> {
            JsonObject member = request.member();
            JsonObject event = event(server, request.field("event_id"));
            if (event == null) {
                return StandInServer.result("0", "No such event");
            }
            JsonObject detail = served(server, event);
            JsonObject mine = attendance(server, event);
            String id = member.get("id").getAsString();
            detail.addProperty("attending_status", mine.has(id) ? mine.get(id).getAsString() : "");
            JsonObject answer = StandInServer.result("1", "Event details");
            answer.add("data", detail);
            return answer;
        });

        server.route("POST", "/api/user/event_attending", request -> {
            JsonObject member = request.member();
            JsonObject event = event(server, request.field("event_id"));
            String status = request.field("status");
            if (event == null) {
                return StandInServer.result("0", "No such event");
            }
            if (!"1".equals(event.get("rsvp").getAsString())) {
                return StandInServer.result("0", "This event takes no RSVP");
            }
            if (!"1".equals(status) && !"0".equals(status)) {
                return StandInServer.result("0", "Status must be 1 or 0");
            }
            attendance(server, event).addProperty(member.get("id").getAsString(), status);
            return StandInServer.result("1", "1".equals(status) ? "You are attending" : "You are not attending");
        });

        server.route("POST", "/api/user/single_event_user_list", request -> {
            request.member();
            JsonObject event = event(server, request.field("event_id"));
            JsonArray people = new JsonArray();
            if (event != null) {
                for (Map.Entry<String, JsonElement> e : attendance(server, event).entrySet()) {
                    JsonObject who = server.member(e.getKey());
                    if ("1".equals(e.getValue().getAsString()) && who != null) {
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"id", "first_name", "last_name", "image"}) {
                            row.add(key, who.get(key));
                        }
                        people.add(row);
                    }
                }
            }
            if (people.size() == 0) {
                return StandInServer.result("0", "No attendee yet");
            }
            JsonObject answer = StandInServer.result("1", "Attendees");
            answer.add("data", people);
            return answer;
        });
    }

    /** The events that match, by start, as "data"; "0" with the message when there are none. */
    private static JsonObject list(StandInServer server, Predicate<JsonObject> which, String none) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("events")) {
            if (which.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        if (found.isEmpty()) {
            return StandInServer.result("0", none);
        }
        found.sort(Comparator.comparing(EventsApi::start));
        JsonArray rows = new JsonArray();
        for (JsonObject e : found) rows.add(served(server, e));
        JsonObject answer = StandInServer.result("1", "Events");
        answer.add("data", rows);
        return answer;
    }

    /** An event as the app's event models read it. */
    private static JsonObject served(StandInServer server, JsonObject event) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "event_name", "event_description", "event_time", "event_time_end",
                "event_location", "address", "latitude", "longitude", "rsvp", "visible_to_user"}) {
            out.add(key, event.get(key));
        }
        out.addProperty("image", server.url(event.get("image").getAsString()));
        LocalDate start = start(event), end = end(event);
        out.addProperty("event_date", DATE.format(start));
        out.addProperty("event_end_date", DATE.format(end));
        String startDay = start.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        String endDay = end.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        out.addProperty("start_day_name", startDay);
        out.addProperty("end_day_name", endDay);
        out.addProperty("event_day", startDay);
        out.addProperty("event_end_day", endDay);
        return out;
    }

    private static LocalDate start(JsonObject event) {
        return LocalDate.now().plusDays(event.get("in_days").getAsLong());
    }

    private static LocalDate end(JsonObject event) {
        return start(event).plusDays(event.get("days").getAsLong());
    }

    private static JsonObject event(StandInServer server, String id) {
        for (JsonElement e : server.data().getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The event's attendance (member id: "1" or "0"), created empty when it has none yet. */
    private static JsonObject attendance(StandInServer server, JsonObject event) {
        JsonObject all = server.data().getAsJsonObject("event_attendance");
        String id = event.get("id").getAsString();
        if (!all.has(id)) all.add(id, new JsonObject());
        return all.getAsJsonObject(id);
    }
}
