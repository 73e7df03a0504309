#!/usr/bin/env python3
"""Stand-in for the association's web API, which can't be had here (see shared/API.md).

One HTTPS server on 127.0.0.1:443 answers every path the app calls, on all of its host names
(stubs/hosts points them here). It works from stubs/data.json, kept in memory: login issues token
pairs, searches filter the members, registration adds members, vehicles and photos, and password
changes are checked. Application outcomes are always HTTP 200 JSON with no caching.

Usage: server.py CERT KEY
"""
import base64
import json
import os
import re
import secrets
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json")))
PHOTOS = {}          # file name -> bytes of photos uploaded at registration
TOKENS = set()       # "access/refresh" pairs issued at login
LOCK = threading.Lock()
MEMBER_KEYS = ("id", "member_code", "first_name", "middle_name", "last_name", "mobile_no", "whatsup_no",
               "email", "image", "office_address", "residential_address", "sanad_code")


def answer(status, message, **extra):
    return dict(status=status, message=message, token_data=None, **extra)


def member_record(member):
    return {key: member.get(key, "") for key in MEMBER_KEYS}


def member_by(key, value):
    return next((m for m in DATA["members"] if m[key] == value), None)


def found(members):
    if not members:
        return answer("false", "record not found")
    return answer("true", "record found", result=[member_record(m) for m in members])


def places(table, parent_key, parent_id, id_key, name_key):
    rows = [r for r in DATA[table] if parent_key is None or r[parent_key] == parent_id]
    return answer("true", "list", result=[{id_key: r["id"], name_key: r["name"]} for r in rows])


def login(form):
    member = member_by("email", form.get("email", ""))
    if member is None or member["password"] != form.get("password"):
        return answer("false", "Invalid email or password")
    access, refresh = secrets.token_hex(16), secrets.token_hex(16)
    TOKENS.add(access + "/" + refresh)
    reply = answer("true", "Login successful", result=member_record(member))
    reply["token_data"] = {"access_token": access, "refresh_token": refresh}
    return reply


def add_member(form, photo):
    """Adds a registered member with its photo; returns (member, error)."""
    for key, label in (("email", "Email"), ("member_code", "Member code")):
        if not form.get(key):
            return None, label + " is required"
        if member_by(key, form[key]):
            return None, label + " is already registered"
    new_id = str(max(int(m["id"]) for m in DATA["members"]) + 1)
    member = {key: form.get(key, "") for key in MEMBER_KEYS}
    member.update(id=new_id, password=form.get("password", ""), advocate_code=form.get("advocate_code", ""), image="")
    if photo:
        member["image"] = new_id + ".jpg"
        PHOTOS[member["image"]] = base64.b64decode(photo)
    DATA["members"].append(member)
    return member, None


def member_insert(form):
    # The app sends "&image=data:image/png;base64," followed by the Base64 of its JPEG.
    member, error = add_member(form, form.get("image", "").partition("base64,")[2])
    if error:
        return answer("false", "Registration failed", errors=error)
    return answer("true", "Member registered", result={"id": int(member["id"])})


def member_api_insert(form):
    # fln_photo arrives URL-encoded once more than the form encoding.
    member, error = add_member(form, unquote(form.get("fln_photo", "")))
    if error:
        return answer("false", "Registration failed", errors=error)
    return answer("true", "Member registered")


def vehicle_insert(form):
    if member_by("id", form.get("id_member", "")) is None or not form.get("reg_no"):
        return answer("false", "Vehicle not added", errors="Unknown member or empty number")
    new_id = str(max(int(v["id"]) for v in DATA["vehicles"]) + 1)
    DATA["vehicles"].append({"id": new_id, "id_member": form["id_member"], "reg_no": form["reg_no"].upper(),
                             "id_vehicle_type": form.get("id_vehicle_type", "")})
    return answer("true", "Vehicle added")


def change_password(form):
    member = member_by("id", form.get("id", ""))
    if member is None or member["password"] != form.get("oldpassword"):
        return answer("false", "Password not changed", errors="Current password is wrong")
    if not form.get("password"):
        return answer("false", "Password not changed", errors="New password is empty")
    member["password"] = form["password"]
    return answer("true", "Password changed successfully")


def forgot_password(form):
    members = [m for m in DATA["members"]
               if m["email"] == form.get("email", "").strip() and m["sanad_code"] == form.get("sanad_code")]
    if len(members) != 1:
        return answer("false", "No member with this email and sanad code")
    return answer("true", "Password reset request received")


def find_by_name(form):
    keyword = form.get("search_name", "").strip().lower()
    return found([m for m in DATA["members"] if keyword and any(
        keyword in m[k].lower() for k in ("first_name", "middle_name", "last_name"))])


def find_by_vehicle(form):
    number = form.get("vehicle_number", "").upper()
    owners = {v["id_member"] for v in DATA["vehicles"] if v["reg_no"] == number}
    return found([m for m in DATA["members"] if m["id"] in owners])


def vehicles_of(member_id):
    return answer("true", "vehicle list", result=[{"id": v["id"], "value": v["reg_no"]}
                                                  for v in DATA["vehicles"] if v["id_member"] == member_id])


def panel_list():
    return answer("true", "panel years", result=DATA["panel_years"])


def association_list():
    years = {y["id"]: y["panel_year_name"] for y in DATA["panel_years"]}
    rows = []
    for p in DATA["panel"]:
        m = member_by("id", p["id_member"])
        rows.append({"id": p["id"], "id_panel_year": p["id_panel_year"], "panel_year_name": years[p["id_panel_year"]],
                     "member_code": m["member_code"], "full_name": " ".join((m["first_name"], m["middle_name"], m["last_name"])),
                     "description": p["description"], "designation_name": p["designation_name"],
                     "image_path": "upload/Member/", "member_image": m["image"]})
    return answer("true", "panel", result=rows)


def notice(notice_id):
    match = [n for n in DATA["notices"] if n["id"] == notice_id]
    return answer("true", "notice", result=match[0]) if match else answer("false", "record not found")


def countries(form):
    return places("countries", None, None, "id", "name")


def states(form, country_id):
    return places("states", "country_id", country_id, "key", "value")


def districts(form, state_id):
    return places("districts", "state_id", state_id, "key", "value")


def tehsils(form, district_id):
    return places("tehsils", "district_id", district_id, "key", "value")


def bars(form):
    return places("bars", None, None, "id", "name")


# (method, path pattern, needs Authorization, handler taking the form and the path's groups)
ROUTES = [
    ("POST", r"/api/Login_Api/sign_member/?", False, login),
    ("GET", r"/api/Third_Party_Api/country_list/?", False, countries),
    ("GET", r"/api/Third_Party_Api/state_list_by_id/(.*)", False, states),
    ("GET", r"/api/Third_Party_Api/district_list_by_id/(.*)", False, districts),
    ("GET", r"/api/Third_Party_Api/tehsil_list_by_id/(.*)", False, tehsils),
    ("GET", r"/api/Third_Party_Api/bar_list/?", False, bars),
    ("POST", r"/api/Third_Party_Api/member_insert/?", False, member_insert),
    ("POST", r"/api/Third_Party_Api/vehicle_insert/?", False, vehicle_insert),
    ("GET", r"/api/Third_Party_Api/panel_list/?", False, lambda f: panel_list()),
    ("GET", r"/api/Country_Api/list/?", True, countries),
    ("GET", r"/api/State_Api/state_by_id/(.*)", True, states),
    ("GET", r"/api/District_Api/district_by_id/(.*)", True, districts),
    ("GET", r"/api/Tehsil_Api/tehsil_by_id/(.*)", True, tehsils),
    ("GET", r"/api/Bar_Council_Api/list/?", True, bars),
    ("POST", r"/api/Member_Api/insert/?", True, member_api_insert),
    ("GET", r"/api/Notice_Api/list_descending/?", True,
     lambda f: answer("true", "notices", result=sorted(DATA["notices"], key=lambda n: n["date"], reverse=True))),
    ("GET", r"/api/Notice_Api/search/(.*)", True, lambda f, i: notice(i)),
    ("GET", r"/api/Association_Api/list/?", True, lambda f: association_list()),
    ("GET", r"/api/Album_Api/list/?", True, lambda f: answer("true", "albums", result=DATA["albums"])),
    ("GET", r"/api/Gallery_Api/list/?", True, lambda f: answer("true", "gallery", result=DATA["gallery"])),
    ("POST", r"/api/Member_Api/change_password/?", True, change_password),
    ("POST", r"/api/Member_Login_Api/forgot_password/?", True, forgot_password),
    ("POST", r"/api/Member_Api/member_find/?", True, find_by_name),
    ("POST", r"/api/Vehicle_Api/vehicle_find/?", True, find_by_vehicle),
    ("GET", r"/api/Member_Api/qrcode_find/(.*)", True, lambda f, code: found(
        [m for m in DATA["members"] if m["member_code"] == unquote(code)])),
    ("GET", r"/api/Vehicle_Api/vehicle_by_id/(.*)", True, lambda f, i: vehicles_of(i)),
]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def route(self, method):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8") if length else ""
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        path = self.path.split("?")[0]
        photo = re.fullmatch(r"/upload/Member/(.+)", path)
        if photo and method == "GET":
            data = PHOTOS.get(unquote(photo.group(1)))
            return self.send(200, data, "image/jpeg") if data is not None else self.send(404, b"", "text/plain")
        for verb, pattern, auth, handler in ROUTES:
            match = re.fullmatch(pattern, path)
            if verb == method and match:
                with LOCK:
                    if auth and self.headers.get("Authorization") not in TOKENS:
                        reply = answer("false", "token expire")
                    else:
                        reply = handler(form, *match.groups())
                return self.send(200, json.dumps(reply).encode("utf-8"), "application/json; charset=utf-8")
        self.send(404, json.dumps(answer("false", "no such path")).encode("utf-8"), "application/json; charset=utf-8")

    def send(self, code, data, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.send_header("Cache-Control", "no-store")
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(sys.argv[1], sys.argv[2])
    server = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    server.daemon_threads = True
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()
