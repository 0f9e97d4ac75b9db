#!/usr/bin/env python3
"""Stand-in for the app's own backend (its Retrofit services), which can't be had.

A small working server on loopback: it loads the data set under data/, serves the
endpoints that the app calls in the envelope that its converters read
({"status": "ok", "content": {...}}; errors as a non-2xx status with
{"errcode", "errmsg", "error"}), pages with real cursors, keeps what the app posts
(sessions, SMS codes, collections, albums, notes, comments, diggs, settings) in memory
for the life of the process, and serves placeholder images for the picture URLs it
hands out. Sign-in and billing are not rebuilt: WeChat login is refused, SMS codes
are "sent" to stderr, and prime orders stay unpaid (a test may pay one: prime/test_member).
Python 3 standard library only.

    python3 stubs/server/server.py --port 8765      (0 picks a free port)

The first line on stdout is "listening on http://127.0.0.1:<port>/".
"""

import argparse
import base64
import email
import hashlib
import json
import os
import re
import struct
import sys
import threading
import time
import traceback
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = {}
LOCK = threading.RLock()
PAGE_SIZE = 10


class ApiError(Exception):
    def __init__(self, http, errcode, errmsg, error=""):
        super().__init__(errmsg)
        self.http, self.errcode, self.errmsg, self.error = http, errcode, errmsg, error


def route(method, *paths):
    def deco(fn):
        for p in paths:
            ROUTES[(method, p)] = fn
        return fn
    return deco


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


class Store:
    """All state: the data set plus what the app has posted since the start."""

    def __init__(self, seed):
        self.users = {u["id"]: dict(u) for u in seed["users"]}
        self.categories = seed["categories"]
        self.home_tabs = seed["home_tabs"]  # home tabs that are no category: the members' tab
        self.recipes = {r["id"]: r for r in seed["recipes"]}
        self.recipe_order = [r["id"] for r in seed["recipes"]]
        self.home_feed = seed["home_feed"]
        self.policies = seed["policies"]
        self.search = seed["search"]
        self.prime_goods = seed["prime_goods"]
        self.stories = {st["id"]: st for st in seed["stories"]}
        self.plans = {p["id"]: p for p in seed["plans"]}
        self.quiz = seed["quiz"]
        self.user_plans = {}        # user id -> {plan_id, join_time, overrides: {item id: recipe id}}
        for up in seed.get("user_plans", []):  # plans joined before the start (by join_time: finished or under way)
            self.user_plans[up["user_id"]] = {"plan_id": up["plan_id"], "join_time": up["join_time"], "overrides": {},
                                              "joined": time.mktime(time.strptime(up["join_time"], "%Y-%m-%d %H:%M:%S"))}
        self.payment_channels = seed["payment_channels"]
        self.orders = {}            # order id -> order (unpaid: billing stand-in; only prime/test_member pays one)
        self.notes = {n["id"]: dict(n) for n in seed["notes"]}
        self.comments = {c["id"]: dict(c) for c in seed["comments"]}
        self.note_comments = {}
        self.sessions = {}          # sk -> user id
        self.sms_codes = {}         # (country code, phone) -> code
        self.phones = {("86", u["phone"]): u["id"] for u in seed["users"] if u.get("phone")}  # (country code, phone) -> user id
        self.renewals = [dict(r) for r in seed.get("renewals", [])]  # auto-renewal contracts of users
        self.collects = {}          # user id -> [recipe id], newest first
        self.albums = {}            # album id -> {id, title, user_id, recipe_ids}
        self.diggs = set()          # (kind, id, user id)
        self.follows = set()        # (follower id, followed id)
        self.blocks = set()         # (blocker id, blocked id)
        self.tickets = [dict(m) for m in seed.get("feedback", [])]  # feedback messages (a staff reply has waiter_id)
        self.staff = seed.get("staff")  # the feedback staff member who replies (waiter)
        self.notices = seed.get("notices", [])  # notices (type 9) that every user finds among the notifications
        self.reports = []           # reports: {user_id, id, resource_type, reason, content, images, create_time}
        self.tickets_read = {}      # user id -> time the user last read the feedback thread
        self.fb_tickets = {}        # feedback ticket id -> {id, user_id, category_id, text, images, msgs, ...}
        self.privacy = {}           # user id -> settings dict
        self.events = []            # notifications: {id, user_id (to), from_id, kind, text, create_time}
        self.read_ids = {}          # user id -> ids of the notifications the user has read
        self.images = {}            # uploaded ident -> (bytes, width, height)
        self.upload_delay = 0.0     # seconds each upload waits before its answer (set by POST upload/delay)
        self.seq = 900000

    def next_id(self):
        self.seq += 1
        return str(self.seq)


STORE = None


# ---------- rendering ----------

def pic(ctx, ident, w=800, h=600):
    if not ident:
        return None
    return {"ident": ident, "original_width": w, "original_height": h, "max_width": 0, "max_height": 0,
            "url_pattern": ctx.base + "img/" + ident + ".{format}?w={width}&h={height}"}


def vid(ctx, ident, w=720, h=720):
    if not ident:
        return None
    return {"ident": ident, "url": ctx.base + "vid/" + ident + ".mp4", "width": w, "height": h}


def user_json(ctx, uid):
    u = STORE.users.get(uid)
    if u is None:
        return None
    n_notes = sum(1 for n in STORE.notes.values() if n["user_id"] == uid)
    return {"id": uid, "name": u["name"], "desc": u.get("desc", ""), "image": pic(ctx, u.get("image"), 200, 200),
            "is_prime": u.get("is_prime", False), "followed_by_req_user": (ctx.uid, uid) in STORE.follows,
            "url": ctx.base + "user/" + uid, "n_notes": n_notes}


def ing_json(ing):
    """An ingredient; its amount also as a number and a unit ("2个" -> 2, 个; "半个" -> 0.5, 个; "少许" -> 0, 少许),
    which the recipe page scales with the servings."""
    num, unit = re.match(r"(\d+/\d+|\d+(?:\.\d+)?|半)?(.*)$", ing["amount"]).groups()
    value = 0.5 if num == "半" else eval_fraction(num) if num else 0
    return dict(ing, value="%g" % value, unit=unit)


def eval_fraction(num):
    a, _, b = num.partition("/")
    return float(a) / float(b) if b else float(a)


def n_collects(rid):
    return STORE.recipes[rid]["n_collects"] + sum(1 for lst in STORE.collects.values() if rid in lst)


def recipe_json(ctx, rid, skills=True):
    r = STORE.recipes[rid]
    return {
        "id": rid, "name": r["name"], "name_adj": r["name_adj"], "desc": r["desc"],
        "image": pic(ctx, r["image"]), "video": vid(ctx, "recipe-" + rid, 720, 1280), "square_video": vid(ctx, "recipe-sq-" + rid),
        "serving": r["serving"], "serving_value": r["serving_value"], "serving_unit": r["serving_unit"],
        "time_consuming": r["time_consuming"], "difficulty_text": r["difficulty_text"], "score": r["score"],
        "create_time": r["create_time"], "tips": r["tips"], "watch_type": r.get("watch_type", 1),
        "n_collects": str(n_collects(rid)), "n_views": str(r["n_views"]),
        "n_comments": sum(1 for c in STORE.comments.values() if c["target_id"] == rid),
        "n_notes": sum(1 for n in STORE.notes.values() if n["recipe_id"] == rid),
        "collected_by_req_user": rid in STORE.collects.get(ctx.uid, []),
        "url": ctx.base + "recipe/" + rid,
        # Each step with a picture has its short clip under the same ident.
        "steps": [{"text": s["text"], "image": pic(ctx, s["image"]), "video": vid(ctx, s["image"]), "tips": s["tips"]}
                  for s in r["steps"]],
        "ing_groups": [dict(g, ings=[ing_json(i) for i in g["ings"]]) for g in r["ing_groups"]],
        "author": user_json(ctx, r["author_id"]),
        "note": None, "track": None, "rankings": recipe_rankings(rid),
        "cooking_skills": [recipe_json(ctx, k, skills=False) for k in r.get("skill_ids", [])] if skills else [],
    }


def recipe_rankings(rid):
    """The rankings (RANKINGS, as ranking/paged_recipes.json orders them) that hold the recipe in their top places."""
    return [{"ident": k, "title": v[0]} for k, v in RANKINGS.items() if rid in ranked(k)[:RANK_TOP]]


def note_json(ctx, nid):
    n = STORE.notes[nid]
    image = pic(ctx, n.get("image"))
    images = [pic(ctx, i) for i in n.get("images", [])] or ([image] if image else [])
    recipe = STORE.recipes.get(n["recipe_id"])
    return {
        "id": int(nid), "create_time": n["create_time"], "update_time": n["create_time"], "text": n["text"],
        "image": image, "images": images, "n_views": 0,
        "n_diggs": sum(1 for d in STORE.diggs if d[0] == "note" and d[1] == nid),
        "digged_by_req_user": ("note", nid, ctx.uid) in STORE.diggs,
        "recipe_id": int(n["recipe_id"]), "recipe_name": recipe["name"] if recipe else "",
        "target_id": n["recipe_id"], "user_id": int(n["user_id"]), "user": user_json(ctx, n["user_id"]),
        "n_comments": sum(1 for c in STORE.note_comments.values() if c["target_id"] == nid),
        "n_child_comments": 0, "child_comments": [], "child_comments_cursor": cursor_json(False, None),
        "comments": [], "model_type": 1, "url": ctx.base + "note/" + nid,
        "share_data": {"weapp_id": "", "weapp_page_path": ""},
    }


def comment_json(ctx, cid, table, kind, with_children=True):
    c = table[cid]
    children = sorted((k for k in table if table[k].get("parent_comment_id") == cid),
                      key=lambda k: (table[k]["create_time"], int(k)))
    mention = table.get(c.get("mention_comment_id") or "")
    parent = table.get(c.get("parent_comment_id") or "")
    out = {
        "id": cid, "target_id": c["target_id"], "note_id": c["target_id"],
        "recipe_id": STORE.notes.get(c["target_id"], {}).get("recipe_id", "") if kind == "note_comment" else c["target_id"],
        "text": c["text"], "create_time": c["create_time"], "update_time": c["create_time"],
        "user_id": c["user_id"], "user": user_json(ctx, c["user_id"]),
        "n_diggs": sum(1 for d in STORE.diggs if d[0] == kind and d[1] == cid),
        "digged_by_req_user": (kind, cid, ctx.uid) in STORE.diggs,
        "parent_comment_id": c.get("parent_comment_id") or "",
        "mention_user": user_json(ctx, mention["user_id"]) if mention else None,
        "at_comment_id": c.get("mention_comment_id") or "", "at_user_id": mention["user_id"] if mention else "",
        "at_user": user_json(ctx, mention["user_id"]) if mention else None,
        "n_child_comments": len(children), "n_comments": len(children), "model_type": 2,
    }
    if with_children:
        kids, cur = page(children, "", 3)
        out["child_comments"] = [comment_json(ctx, k, table, kind, False) for k in kids]
        out["child_comments_cursor"] = cur
        if parent:
            out["parent_comment"] = comment_json(ctx, parent["id"], table, kind, False)
    return out


def cursor_json(has_next, next_cursor, prev=None):
    return {"has_next": has_next, "has_prev": prev is not None, "next_cursor": next_cursor, "prev_cursor": prev}


def page(items, cursor, size):
    """One page of items; the cursor is the offset of the next page, as an opaque string."""
    try:
        start = max(0, int(cursor)) if cursor else 0
    except ValueError:
        raise ApiError(400, 1000, "invalid cursor", "invalid_request")
    size = size if size and size > 0 else PAGE_SIZE
    chunk = items[start:start + size]
    has_next = start + size < len(items)
    prev = str(max(0, start - size)) if start > 0 else None
    return chunk, cursor_json(has_next, str(start + size) if has_next else None, prev)


def feed_json(ctx, item):
    base = {"id": item["id"], "type": item["type"], "createTime": "2026-12-01 08:00:00",
            "releaseTime": "2026-12-01 08:00:00", "updateTime": "2026-12-01 08:00:00"}
    t = item["type"]
    if t == 1:
        base["data"] = recipe_json(ctx, item["recipe_id"])
    elif t == 2:
        base["data"] = {"type": t, "title": item["title"], "small_title": item["small_title"],
                        "image": pic(ctx, item["image"]), "url": ctx.base + item["path"], "video": None}
    elif t == 5:
        base["data"] = {"type": t, "recipes": [recipe_json(ctx, r) for r in item["recipe_ids"]]}
    elif t == 6:
        base["data"] = {"type": t, "title": item["title"], "recipes": [recipe_json(ctx, r) for r in item["recipe_ids"]]}
    elif t == 7:
        base["data"] = {"type": t, "title": item["title"]}
    elif t == 11:
        base["data"] = {"type": t, "title": item["title"], "stories": [story_json(ctx, s) for s in item["story_ids"]]}
    elif t in (8, 9):
        base["data"] = share_card_json(ctx, item) if t == 8 else story_json(ctx, item["story_id"])
    return base


def share_card_json(ctx, item):
    """A share card (type 8): its picture, and the page and texts that sharing it passes on (chat and timeline)."""
    image, link = pic(ctx, item["image"], 750, 300), ctx.base + item["path"]
    return {"image": image, "chat_share_title": item["title"], "chat_share_desc": item["desc"],
            "chat_share_link": link, "chat_share_image": image, "sns_share_title": item["title"],
            "sns_share_desc": item["desc"], "sns_share_link": link, "sns_share_image": image}


def with_note(ctx, feed):
    """A home feed recipe card carries the recipe's most liked note (the newest of equals), as the card's note row."""
    nids = sorted((n for n in STORE.notes if STORE.notes[n]["recipe_id"] == feed["data"]["id"]) if feed["type"] == 1 else (),
                  key=lambda n: (sum(1 for d in STORE.diggs if d[:2] == ("note", n)), STORE.notes[n]["create_time"]))
    if nids:
        feed["data"]["note"] = note_json(ctx, nids[-1])
    return feed


def category_ids(cid):
    """The category and its sub-categories."""
    for c in STORE.categories:
        if c["id"] == cid:
            return {cid} | {s["id"] for s in c.get("sub_categories", [])}
    return {cid}


# ---------- request context ----------

class Ctx:
    def __init__(self, params, base):
        self.params, self.base = params, base
        with LOCK:
            self.uid = STORE.sessions.get(params.get("sk", ""))

    def get(self, name, default=""):
        return self.params.get(name, default)

    def need(self, name):
        v = self.params.get(name, "")
        if v == "":
            raise ApiError(400, 1000, "missing parameter " + name, "invalid_request")
        return v

    def size(self, default=PAGE_SIZE):
        try:
            return int(self.get("size") or default)
        except ValueError:
            raise ApiError(400, 1000, "invalid size", "invalid_request")

    def login(self):
        if self.uid is None:
            raise ApiError(401, 1106, "当前未登录", "not_logged_in")
        return self.uid

    def recipe(self, name="recipe_id"):
        rid = self.need(name)
        if rid not in STORE.recipes:
            raise ApiError(404, 1000, "recipe not found", "not_found")
        return rid


# ---------- start and home ----------

@route("GET", "configuration/get.json")
def configuration(ctx):
    return {k: {"update_time": v["update_time"], "url": ctx.base + "policy/" + k + ".html"}
            for k, v in STORE.policies.items()}


@route("GET", "category/homepage.json")
def homepage_categories(ctx):
    if ctx.get("sk") and ctx.uid is None:  # a session the server no longer holds has expired
        raise ApiError(401, 1105, "登录已过期，请重新登录", "session_expired")
    return {"categories": STORE.categories + STORE.home_tabs}


@route("GET", "category/simplified.json")
def simplified_categories(ctx):
    return {"categories": [{"id": s["id"], "name": s["name"], "display_name": s["name"]}
                           for c in STORE.categories for s in [c] + c.get("sub_categories", [])]}


@route("GET", "category/get_tree.json")
def category_tree(ctx):
    return {"tree": [{"id": c["id"], "name": c["name"],
                      "sub": [{"id": s["id"], "name": s["name"], "sub": []} for s in c.get("sub_categories", [])]}
                     for c in STORE.categories]}


@route("GET", "feed/order_by_release_time.json")
def home_feed(ctx):
    items, cur = page(STORE.home_feed, ctx.get("cursor"), ctx.size())
    return {"feeds": [with_note(ctx, feed_json(ctx, i)) for i in items], "cursor": cur}


def category_recipe_ids(ctx):
    ids = category_ids(ctx.need("category_id"))
    if ids & {t["id"] for t in STORE.home_tabs}:  # the members' tab: the recipes that members watch
        return [rid for rid in STORE.recipe_order if STORE.recipes[rid].get("watch_type", 1) == 2]
    return [rid for rid in STORE.recipe_order if STORE.recipes[rid]["category_id"] in ids]


@route("GET", "category/paged_feeds.json")
def category_feeds(ctx):
    rids, cur = page(category_recipe_ids(ctx), ctx.get("cursor"), ctx.size())
    feeds = [feed_json(ctx, {"id": "c" + r, "type": 1, "recipe_id": r}) for r in rids]
    return {"feeds": feeds, "recipes": [f["data"] for f in feeds], "cursor": cur}


@route("GET", "category/paged_recipes.json")
def category_recipes(ctx):
    rids, cur = page(category_recipe_ids(ctx), ctx.get("cursor"), ctx.size())
    return {"recipes": [recipe_json(ctx, r) for r in rids], "cursor": cur}


def notify(to_uid, ctx, kind, text, ref=None):
    """A notification for another user about what ctx's user just did (ref: the comment or note concerned)."""
    if to_uid and to_uid != ctx.uid:
        STORE.events.append({"id": int(STORE.next_id()), "user_id": to_uid, "from_id": ctx.uid, "kind": kind,
                             "text": text, "ref": ref, "create_time": now()})


def notification_data(ctx, e):
    """(type code, data) as the app's notification models read them (io/repositories/NotificationRepository):
    1 note digged, 2 recipe comment replied, 3 recipe comment digged, 4 note commented, 5 note comment replied,
    6 follow, 10 note comment digged; 0 (shown as unsupported) when what it refers to is gone."""
    user, kind, ref = user_json(ctx, e["from_id"]), e["kind"], e.get("ref")
    if kind == "follow":
        fans = grouped(ctx, e["from_id"], [f[0] for f in STORE.follows if f[1] == e["user_id"]])
        return 6, {"n_follows": len(fans), "sample_follower_users": fans[:2]}
    if kind in ("note_digg",) and ref in STORE.notes:
        n = STORE.notes[ref]
        return 1, {"note": note_json(ctx, ref), "recipe": recipe_json(ctx, n["recipe_id"]) if n["recipe_id"] in STORE.recipes else None,
                   "n_diggs": sum(1 for d in STORE.diggs if d[:2] == ("note", ref)), "sample_digged_users": likers(ctx, e, "note")}
    if kind == "new_friends" and recommended_ids(ctx.uid):
        ids = recommended_ids(ctx.uid)
        return 7, {"n_recommendations": len(ids), "sample_recommended_users": [user_json(ctx, u) for u in ids[:3]]}
    if kind == "new_notes" and ref in STORE.notes:
        # the notes on that recipe by the cooks whom the user follows, newest first
        rid = STORE.notes[ref]["recipe_id"]
        return 8, {"recipe": recipe_json(ctx, rid),
                   "notes": [note_json(ctx, n["id"]) for n in recipe_notes(rid) if (ctx.uid, n["user_id"]) in STORE.follows]}
    if kind == "notice" and ref < len(STORE.notices):
        n = STORE.notices[ref]
        url = ctx.base + n["path"]
        return 9, {"text": n["text"], "url": url, "create_user": None,
                   "bold": {"start": n["text"].find(n["bold"]), "length": len(n["bold"]), "url": url}}
    if kind.startswith("recipe_comment") and ref in STORE.comments:
        c = comment_json(ctx, ref, STORE.comments, "recipe_comment", False)
        recipe = recipe_json(ctx, STORE.comments[ref]["target_id"]) if STORE.comments[ref]["target_id"] in STORE.recipes else None
        if kind.endswith("_digg"):
            return 3, {"reply_comment": c, "sample_digged_users": likers(ctx, e, "recipe_comment"), "n_diggs": c["n_diggs"], "recipe": recipe}
        return 2, {"reply_comment": c, "reply_user": user, "recipe": recipe}
    if kind.startswith("note_comment") and ref in STORE.note_comments and STORE.note_comments[ref]["target_id"] in STORE.notes:
        c = comment_json(ctx, ref, STORE.note_comments, "note_comment", False)
        nid = STORE.note_comments[ref]["target_id"]
        rid = STORE.notes[nid]["recipe_id"]
        note, recipe = note_json(ctx, nid), recipe_json(ctx, rid) if rid in STORE.recipes else None
        if kind.endswith("_digg"):
            return 10, {"note": note, "n_diggs": c["n_diggs"], "note_comment": c, "sample_digged_users": likers(ctx, e, "note_comment"),
                        "recipe": recipe}
        if STORE.note_comments[ref].get("mention_comment_id"):
            return 5, {"reply_comment": c, "reply_user": user, "note": note, "recipe": recipe}
        return 4, {"note": note, "note_comment": c, "comment_user": user, "recipe": recipe}
    return 0, {}


def grouped(ctx, first, ids):
    """A grouped row's users: the one whom the event names, then the others, each once."""
    return [user_json(ctx, u) for u in [first] + sorted(set(ids) - {first})]


def likers(ctx, e, kind):
    """The users who like what a like event names (the event's user first)."""
    return grouped(ctx, e["from_id"], [d[2] for d in STORE.diggs if d[:2] == (kind, e["ref"])])


def welcome(uid, new_user):
    """A user's first notifications: the seed's notices and, for a new user, the users it may know."""
    for kind, ref, text in [("notice", i, n["text"]) for i, n in enumerate(STORE.notices)] + \
            ([("new_friends", None, "你可能认识")] if new_user else []):
        STORE.events.append({"id": int(STORE.next_id()), "user_id": uid, "from_id": None, "kind": kind,
                             "text": text, "ref": ref, "create_time": now()})


def unread(uid):
    return [e for e in STORE.events if e["user_id"] == uid and e["id"] not in STORE.read_ids.get(uid, ())]


@route("GET", "notification/count_unread.json")
def count_unread(ctx):
    return {"n_notifications": len(unread(ctx.login()))}


@route("GET", "notification/paged.json")
def notifications(ctx):
    uid = ctx.login()
    mine = [e for e in reversed(STORE.events) if e["user_id"] == uid]
    items, cur = page(mine, ctx.get("cursor"), ctx.size(20))
    out = []
    for e in items:
        kind, data = notification_data(ctx, e)
        out.append({"id": e["id"], "user_id": int(uid), "type": kind, "read": e["id"] in STORE.read_ids.get(uid, ()),
                    "update_time": e["create_time"], "text": e["text"], "data": data})
    return {"notifications": out, "cursor": cur}


@route("POST", "notification/mark_read.json", "notification/update_last_read_time.json")
def mark_read(ctx):
    uid = ctx.login()
    # The app sends the last id of the page it showed (newest first): that one and all listed before it are read.
    ids = [int(i) for i in ctx.get("notification_ids").split(",") if i.strip().isdigit()]
    STORE.read_ids.setdefault(uid, set()).update(e["id"] for e in STORE.events if e["user_id"] == uid and e["id"] >= min(ids, default=0))
    return {}


@route("GET", "account/privacy_settings/get.json")
def privacy_get(ctx):
    uid = ctx.login()
    return {"privacy_settings": STORE.privacy.get(uid, {"personalized_recommend": True})}


@route("POST", "account/privacy_settings/update.json")
def privacy_update(ctx):
    uid = ctx.login()
    try:
        update = json.loads(ctx.need("privacy_settings"))
    except ValueError:
        raise ApiError(400, 1000, "privacy_settings is not JSON", "invalid_request")
    settings = STORE.privacy.setdefault(uid, {"personalized_recommend": True})
    settings.update(update)
    return {"privacy_settings": settings}


@route("GET", "ads/get.json")
def ads(ctx):
    # Ads are not rebuilt: there is never an ad to show.
    return {"ad": None}


# ---------- users, sessions, SMS login ----------

def phone_key(ctx):
    return (ctx.get("country_code") or "86", ctx.need("phone_number"))


def issue_code(ctx):
    key = phone_key(ctx)
    code = "%06d" % (zlib.crc32(("%s%s%f" % (key[0], key[1], time.time())).encode()) % 1000000)
    STORE.sms_codes[key] = code
    print("sms code for +%s %s: %s" % (key[0], key[1], code), file=sys.stderr, flush=True)
    return {}


def check_code(ctx, keep=False):
    key = phone_key(ctx)
    if STORE.sms_codes.get(key) is None or STORE.sms_codes[key] != ctx.need("code"):
        raise ApiError(400, 1201, "验证码错误", "invalid_code")
    if not keep:
        del STORE.sms_codes[key]
    return key


def new_session(uid):
    sk = "sk" + os.urandom(12).hex()
    STORE.sessions[sk] = uid
    return sk


route("POST", "account/send_phone_login_verification_code.json",
      "account/send_phone_register_verification_code.json",
      "account/send_bind_phone_verification_code.json",
      "account/send_replace_phone_verification_code.json",
      "account/send_phone_delete_verification_code.json")(issue_code)


@route("POST", "account/login_via_phone.json", "account/register_via_phone.json")
def login_via_phone(ctx):
    # An unknown number signs in to nothing (1102); its code stays good for the registration that follows.
    if ctx.path.endswith("login_via_phone.json") and check_code(ctx, keep=True) not in STORE.phones:
        raise ApiError(400, 1102, "该手机号尚未注册", "user_not_found")
    key = check_code(ctx)
    uid = STORE.phones.get(key)
    if uid is None:
        uid = STORE.next_id()
        STORE.users[uid] = {"id": uid, "name": "用户" + key[1][-4:], "desc": "", "image": "avatar-" + uid,
                            "is_prime": False}
        STORE.phones[key] = uid
        welcome(uid, True)
    ctx.uid = uid
    return {"sk": new_session(uid), "user": user_json(ctx, uid)}


@route("POST", "account/login_via_wechat.json", "account/bind_wechat.json",
       "account/apply_delete_token_via_wechat.json")
def wechat(ctx):
    # Sign-in services are not rebuilt: a WeChat login is always refused.
    raise ApiError(400, 1300, "微信登录不可用", "wechat_unavailable")


@route("POST", "account/bind_phone.json", "account/replace_phone.json")
def bind_phone(ctx):
    uid = ctx.login()
    key = check_code(ctx)
    if STORE.phones.get(key) not in (None, uid):
        raise ApiError(400, 1202, "手机号已被绑定", "phone_taken")
    for k in [k for k, v in STORE.phones.items() if v == uid]:
        del STORE.phones[k]
    STORE.phones[key] = uid
    return {"user": user_json(ctx, uid)}


@route("POST", "account/unbind_wechat.json")
def unbind_wechat(ctx):
    ctx.login()
    return {}


@route("GET", "account/auth_info.json")
def auth_info(ctx):
    uid = ctx.login()
    phone = next((k for k, v in STORE.phones.items() if v == uid), None)
    return {"wechat": {"bound": False},
            "phone": {"country_code": phone[0], "phone_number": phone[1]} if phone else None}


@route("POST", "account/logout.json")
def logout(ctx):
    STORE.sessions.pop(ctx.get("token") or ctx.get("sk"), None)
    return {}


@route("POST", "account/add_token.json")
def add_token(ctx):
    ctx.login()
    return {}


@route("POST", "account/update_profile.json")
def update_profile(ctx):
    uid = ctx.login()
    u = STORE.users[uid]
    for field, key in (("name", "name"), ("desc", "desc"), ("ident", "image")):
        if ctx.get(field):
            u[key] = ctx.get(field)
    return {"user": user_json(ctx, uid)}


@route("GET", "user/page_detail.json")
def user_detail(ctx):
    uid = ctx.need("user_id")
    if uid not in STORE.users:
        raise ApiError(404, 1000, "user not found", "not_found")
    return {"user": user_json(ctx, uid),
            "note_data": {"n_notes": sum(1 for n in STORE.notes.values() if n["user_id"] == uid),
                          "n_note_diggs": sum(1 for d in STORE.diggs if d[0] == "note"
                                              and STORE.notes.get(d[1], {}).get("user_id") == uid)},
            "recipe_collect_data": {"n_collects": len(STORE.collects.get(uid, []))},
            "blacklist_data": {"is_he_on_my_blacklist": False, "am_i_on_his_blacklist": False},
            "follow_data": {"followed_by_req_user": (ctx.uid, uid) in STORE.follows,
                            "n_followings": sum(1 for f in STORE.follows if f[0] == uid),
                            "n_followers": sum(1 for f in STORE.follows if f[1] == uid)}}


@route("POST", "follow/create.json", "follow/delete.json")
def follow(ctx):
    me = ctx.login()
    other = ctx.need("user_id")
    if other not in STORE.users:
        raise ApiError(404, 1000, "user not found", "not_found")
    if ctx.path.endswith("create.json"):
        if (me, other) not in STORE.follows:
            notify(other, ctx, "follow", "关注了你")
        STORE.follows.add((me, other))
    else:
        STORE.follows.discard((me, other))
    return {}


@route("GET", "follow/paged_following_users.json", "follow/paged_follower_users.json")
def follow_pages(ctx):
    uid = ctx.need("user_id")
    following = ctx.path.endswith("following_users.json")
    ids = sorted(f[1] if following else f[0] for f in STORE.follows if f[0 if following else 1] == uid)
    items, cur = page(ids, ctx.get("cursor"), ctx.size(15))
    return {"users": [user_json(ctx, i) for i in items], "cursor": cur}


# ---------- recipe detail, collections ----------

@route("GET", "recipe/get.json")
def recipe_get(ctx):
    return {"recipe": recipe_json(ctx, ctx.recipe())}


def recipe_notes(rid):
    return sorted((n for n in STORE.notes.values() if n["recipe_id"] == rid),
                  key=lambda n: n["create_time"], reverse=True)


def related(rid):
    cat = STORE.recipes[rid]["category_id"][:3]
    return [r for r in STORE.recipe_order if r != rid and STORE.recipes[r]["category_id"].startswith(cat)]


@route("GET", "recipe/page_detail.json")
def recipe_detail(ctx):
    rid = ctx.recipe()
    notes = recipe_notes(rid)
    return {"recipe": recipe_json(ctx, rid),
            "comment_data": {"n_comments": sum(1 for c in STORE.comments.values() if c["target_id"] == rid)},
            "note_data": {"n_notes": len(notes),
                          "image_notes": [note_json(ctx, n["id"]) for n in notes if n.get("image")][:6],
                          "text_notes": [note_json(ctx, n["id"]) for n in notes if not n.get("image")][:6]},
            "hot_recipe_recommend_data": {"recipes": [recipe_json(ctx, r) for r in related(rid)[:6]]},
            "share_data": {"weapp_id": "", "weapp_page_path": "recipe/" + rid}}


@route("GET", "recipe/paged_recommend.json")
def recipe_recommend(ctx):
    items, cur = page(related(ctx.recipe()), ctx.get("cursor"), ctx.size())
    return {"recipes": [recipe_json(ctx, r) for r in items], "cursor": cur}


@route("GET", "recipe/paged_hot_recipes.json")
def hot_recipes(ctx):
    ids = sorted(STORE.recipe_order, key=lambda r: -STORE.recipes[r]["n_views"])
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    return {"recipes": [recipe_json(ctx, r) for r in items], "cursor": cur}


@route("GET", "recipe/paged.json")
def author_recipes(ctx):
    author = ctx.need("author_id")
    items, cur = page([r for r in STORE.recipe_order if STORE.recipes[r]["author_id"] == author],
                      ctx.get("cursor"), ctx.size())
    return {"recipes": [recipe_json(ctx, r) for r in items], "cursor": cur}


@route("GET", "recipe/get_rate.json")
def recipe_rate(ctx):
    return {"rate": int(float(STORE.recipes[ctx.recipe()]["score"]))}


@route("GET", "recipe/paged_notes_and_comments.json")
def notes_and_comments(ctx):
    rid = ctx.recipe()
    mixed = [("c", c["create_time"], c["id"]) for c in STORE.comments.values()
             if c["target_id"] == rid and not c.get("parent_comment_id")]
    mixed += [("n", n["create_time"], n["id"]) for n in recipe_notes(rid)]
    mixed.sort(key=lambda m: m[1], reverse=True)
    items, cur = page(mixed, ctx.get("cursor"), ctx.size())
    return {"mixes": [comment_json(ctx, i, STORE.comments, "recipe_comment") if k == "c" else note_json(ctx, i)
                      for k, _, i in items], "cursor": cur}


@route("POST", "recipe_collect/create.json")
def collect(ctx):
    uid = ctx.login()
    rid = ctx.recipe()
    lst = STORE.collects.setdefault(uid, [])
    if rid not in lst:
        lst.insert(0, rid)
    return {"is_collected": True}


@route("POST", "recipe_collect/delete.json", "recipe_collect/multi_delete.json")
def uncollect(ctx):
    uid = ctx.login()
    ids = ctx.need("recipe_ids").split(",") if ctx.path.endswith("multi_delete.json") else [ctx.recipe()]
    lst = STORE.collects.setdefault(uid, [])
    lst[:] = [r for r in lst if r not in ids]
    for album in STORE.albums.values():
        if album["user_id"] == uid:
            album["recipe_ids"] = [r for r in album["recipe_ids"] if r not in ids]
    return {"is_collected": False}


@route("GET", "recipe_collect/is_recipe_collected.json")
def is_collected(ctx):
    return {"is_collected": ctx.recipe() in STORE.collects.get(ctx.uid, [])}


@route("GET", "recipe_collect/page_collected_recipes.json")
def collected_recipes(ctx):
    """cooking_type 1 keeps the recipes the user has cooked (written a note on), 2 the others, 0 all;
    a cooked recipe carries the user's latest note on it."""
    uid = ctx.login()
    cooked = {}
    for n in sorted(STORE.notes.values(), key=lambda n: n["create_time"]):
        if n["user_id"] == uid:
            cooked[n["recipe_id"]] = n["id"]
    kind = ctx.get("cooking_type") or "0"
    ids = [r for r in STORE.collects.get(uid, []) if kind == "0" or (r in cooked) == (kind == "1")]
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    return {"recipes": [dict(recipe_json(ctx, r), note=note_json(ctx, cooked[r]) if r in cooked else None)
                        for r in items], "cursor": cur}


def album_json(ctx, a):
    covers = [pic(ctx, STORE.recipes[r]["image"]) for r in a["recipe_ids"][:4]]
    return {"id": a["id"], "title": a["title"], "image": covers[0] if covers else None, "cover_images": covers,
            "n_recipes": len(a["recipe_ids"])}


def my_album(ctx):
    uid = ctx.login()
    a = STORE.albums.get(ctx.need("collect_album_id"))
    if a is None or a["user_id"] != uid:
        raise ApiError(404, 1000, "collect album not found", "not_found")
    return a


@route("GET", "collect_album/paged.json")
def albums(ctx):
    uid = ctx.login()
    mine = [a for a in STORE.albums.values() if a["user_id"] == uid]
    items, cur = page(mine, ctx.get("cursor"), ctx.size())
    return {"collect_albums": [album_json(ctx, a) for a in items], "cursor": cur}


@route("POST", "collect_album/create.json")
def album_create(ctx):
    uid = ctx.login()
    a = {"id": STORE.next_id(), "title": ctx.need("title"), "user_id": uid, "recipe_ids": []}
    STORE.albums[a["id"]] = a
    return {"collect_album": album_json(ctx, a)}


@route("GET", "collect_album/get.json")
def album_get(ctx):
    return {"collect_album": album_json(ctx, my_album(ctx))}


@route("POST", "collect_album/update.json")
def album_update(ctx):
    a = my_album(ctx)
    a["title"] = ctx.need("title")
    return {"collect_album": album_json(ctx, a)}


@route("POST", "collect_album/delete.json")
def album_delete(ctx):
    del STORE.albums[my_album(ctx)["id"]]
    return {}


@route("POST", "collect_album/add_recipes.json", "collect_album/remove_recipes.json")
def album_recipes_change(ctx):
    a = my_album(ctx)
    ids = [r for r in ctx.need("recipe_ids").split(",") if r in STORE.recipes]
    if ctx.path.endswith("add_recipes.json"):
        a["recipe_ids"] = ids + [r for r in a["recipe_ids"] if r not in ids]
    else:
        a["recipe_ids"] = [r for r in a["recipe_ids"] if r not in ids]
    return {"collect_album": album_json(ctx, a)}


@route("GET", "collect_album/page_collected_recipes.json", "collect_album/page_not_collected_recipes.json")
def album_recipes(ctx):
    a = my_album(ctx)
    ids = a["recipe_ids"]
    if ctx.path.endswith("not_collected_recipes.json"):
        ids = [r for r in STORE.collects.get(a["user_id"], []) if r not in ids]
    items, cur = page(ids, ctx.get("cursor"), ctx.size(15))
    return {"recipes": [recipe_json(ctx, r) for r in items], "cursor": cur}


# ---------- comments and notes ----------

def comment_page(ctx, table, kind, target, parent=""):
    ids = sorted((c["id"] for c in table.values()
                  if c["target_id"] == target and (c.get("parent_comment_id") or "") == parent),
                 key=lambda i: table[i]["create_time"], reverse=not parent)
    items, cur = page(ids, ctx.get("cursor"), ctx.size(15))
    return {"comments": [comment_json(ctx, i, table, kind) for i in items], "cursor": cur}


@route("GET", "recipe_comment/paged_comments_v2.json")
def recipe_comments(ctx):
    return comment_page(ctx, STORE.comments, "recipe_comment", ctx.recipe("target_id"))


@route("GET", "recipe_comment/paged_child_comments.json")
def recipe_child_comments(ctx):
    return comment_page(ctx, STORE.comments, "recipe_comment", ctx.recipe("target_id"),
                        ctx.need("parent_comment_id"))


def note_target(ctx):
    nid = ctx.get("note_id") or ctx.need("target_id")
    if nid not in STORE.notes:
        raise ApiError(404, 1000, "note not found", "not_found")
    return nid


@route("GET", "note_comment/paged_comments_v2.json", "note_comment/paged_comments_v3.json")
def note_comments(ctx):
    return comment_page(ctx, STORE.note_comments, "note_comment", note_target(ctx))


@route("GET", "note_comment/paged_child_comments.json")
def note_child_comments(ctx):
    return comment_page(ctx, STORE.note_comments, "note_comment", note_target(ctx), ctx.need("parent_comment_id"))


def create_comment(ctx, table, kind, target):
    uid = ctx.login()
    text = ctx.need("text").strip()
    if not text:
        raise ApiError(400, 1000, "empty comment", "invalid_request")
    # "0" is the app's "none" (a top-level comment, no mention).
    parent, mention = (("" if v == "0" else v) for v in
                       (ctx.get("parent_comment_id"), ctx.get("mention_comment_id") or ctx.get("at_comment_id")))
    for ref in (parent, mention):
        if ref and ref not in table:
            raise ApiError(404, 1000, "comment not found", "not_found")
    if mention and not parent:
        # A reply to a reply hangs under the top comment of that thread.
        parent = table[mention].get("parent_comment_id") or mention
    cid = STORE.next_id()
    table[cid] = {"id": cid, "target_id": target, "user_id": uid, "text": text, "parent_comment_id": parent,
                  "mention_comment_id": mention, "create_time": now()}
    owner = STORE.notes[target]["user_id"] if kind == "note_comment" else STORE.recipes[target]["author_id"]
    notify(table[mention]["user_id"] if mention else owner, ctx, kind, text, cid)
    return {"comment": comment_json(ctx, cid, table, kind)}


@route("POST", "recipe_comment/create_v2.json", "recipe_comment/create_child.json")
def recipe_comment_create(ctx):
    return create_comment(ctx, STORE.comments, "recipe_comment", ctx.recipe("target_id"))


@route("POST", "note_comment/create_v2.json", "note_comment/create_v3.json", "note_comment/create_child.json")
def note_comment_create(ctx):
    return create_comment(ctx, STORE.note_comments, "note_comment", note_target(ctx))


def delete_comment(ctx, table, key):
    uid = ctx.login()
    cid = ctx.need(key)
    c = table.get(cid)
    if c is None:
        raise ApiError(404, 1000, "comment not found", "not_found")
    if c["user_id"] != uid:
        raise ApiError(403, 1000, "not your comment", "forbidden")
    for k in [k for k, v in table.items() if k == cid or v.get("parent_comment_id") == cid]:
        del table[k]
    return {}


@route("POST", "recipe_comment/delete.json")
def recipe_comment_delete(ctx):
    return delete_comment(ctx, STORE.comments, "recipe_comment_id")


@route("POST", "note_comment/delete.json", "note_comment/delete_v3.json")
def note_comment_delete(ctx):
    return delete_comment(ctx, STORE.note_comments, "note_comment_id")


def digg(ctx, kind, table, key):
    uid = ctx.login()
    oid = ctx.need(key)
    if oid not in table:
        raise ApiError(404, 1000, kind + " not found", "not_found")
    if ctx.path.endswith("create_digg.json"):
        if (kind, oid, uid) not in STORE.diggs:
            notify(table[oid]["user_id"], ctx, kind + "_digg", "赞了你", oid)
        STORE.diggs.add((kind, oid, uid))
    else:
        STORE.diggs.discard((kind, oid, uid))
    return {"n_diggs": sum(1 for d in STORE.diggs if d[0] == kind and d[1] == oid)}


route("POST", "recipe_comment/create_digg.json", "recipe_comment/cancel_digg.json")(
    lambda ctx: digg(ctx, "recipe_comment", STORE.comments, "recipe_comment_id"))
route("POST", "note_comment/create_digg.json", "note_comment/cancel_digg.json")(
    lambda ctx: digg(ctx, "note_comment", STORE.note_comments, "note_comment_id"))
route("POST", "note/create_digg.json", "note/cancel_digg.json")(
    lambda ctx: digg(ctx, "note", STORE.notes, "note_id"))


@route("POST", "note/create.json")
def note_create(ctx):
    uid = ctx.login()
    rid = ctx.recipe()
    nid = STORE.next_id()
    idents = [i for i in ctx.get("ident").split(",") if i]
    mark = re.match(r"\d{4}-\d{2}-\d{2}", ctx.get("mark_time"))
    STORE.notes[nid] = {"id": nid, "recipe_id": rid, "user_id": uid, "text": ctx.get("text"),
                        "image": idents[0] if idents else "", "images": idents,
                        "create_time": mark.group(0) + now()[10:] if mark else now()}
    for fan in [f[0] for f in STORE.follows if f[1] == uid]:
        notify(fan, ctx, "new_notes", STORE.notes[nid]["text"], nid)
    return {"note": note_json(ctx, nid)}


@route("POST", "note/delete.json")
def note_delete(ctx):
    uid = ctx.login()
    nid = note_target(ctx)
    if STORE.notes[nid]["user_id"] != uid:
        raise ApiError(403, 1000, "not your note", "forbidden")
    del STORE.notes[nid]
    return {}


@route("GET", "note/page_detail.json")
def note_detail(ctx):
    nid = note_target(ctx)
    note = STORE.notes[nid]
    comments = sorted((c["id"] for c in STORE.note_comments.values()
                       if c["target_id"] == nid and not c.get("parent_comment_id")), reverse=True)[:3]
    diggers = sorted(d[2] for d in STORE.diggs if d[0] == "note" and d[1] == nid)[:5]
    return {"note": note_json(ctx, nid), "recipe": recipe_json(ctx, note["recipe_id"]),
            "share_data": {"weapp_id": "", "weapp_page_path": "note/" + nid},
            "digg_data": {"sample_users": [user_json(ctx, u) for u in diggers]},
            "comment_data": {"comments": [comment_json(ctx, c, STORE.note_comments, "note_comment") for c in comments]},
            "note_user_followed_by_req_user": (ctx.uid, note["user_id"]) in STORE.follows}


@route("GET", "note/recipe_notes.json")
def notes_of_recipe(ctx):
    items, cur = page([n["id"] for n in recipe_notes(ctx.recipe())], ctx.get("cursor"), ctx.size())
    return {"notes": [note_json(ctx, i) for i in items], "cursor": cur}


@route("GET", "note/created_by_user.json")
def notes_of_user(ctx):
    # A visitor asks with an empty user_id (the recipe page's "my notes" row): nobody's notes match.
    uid, rid = ctx.get("user_id"), ctx.get("recipe_id")
    ids = [n["id"] for n in sorted(STORE.notes.values(), key=lambda n: n["create_time"], reverse=True)
           if n["user_id"] == uid and (not rid or n["recipe_id"] == rid)]
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    return {"notes": [note_json(ctx, i) for i in items], "cursor": cur}


@route("GET", "note/plaza.json", "note/paged_hot.json", "note/follow_plaza.json")
def note_plaza(ctx):
    notes = sorted(STORE.notes.values(), key=lambda n: n["create_time"], reverse=True)
    if ctx.path.endswith("follow_plaza.json"):
        me = ctx.login()
        notes = [n for n in notes if (me, n["user_id"]) in STORE.follows]
    items, cur = page([n["id"] for n in notes], ctx.get("cursor"), ctx.size())
    return {"notes": [note_json(ctx, i) for i in items], "cursor": cur}


@route("GET", "note/digged_users.json")
def note_digged_users(ctx):
    nid = note_target(ctx)
    ids = sorted(d[2] for d in STORE.diggs if d[0] == "note" and d[1] == nid)
    items, cur = page(ids, ctx.get("cursor"), ctx.size(15))
    return {"users": [user_json(ctx, i) for i in items], "cursor": cur}


def image_idents(ctx):
    """The uploaded image idents a form names in 'images', comma separated."""
    return [i for i in (ctx.get("images") or "").split(",") if i]


@route("POST", "report.json")
def report(ctx):
    r = {"user_id": ctx.uid, "id": ctx.need("id"), "resource_type": ctx.get("resource_type"),
         "reason": ctx.get("reason"), "content": ctx.get("content") or "",
         "images": image_idents(ctx), "create_time": now()}
    with LOCK:
        STORE.reports.append(r)
    print("report of %s %s by %s: %s%s" % (r["resource_type"], r["id"], r["user_id"], r["reason"],
                                          (" | " + r["content"] if r["content"] else "")
                                          + (" [%s]" % ",".join(r["images"]) if r["images"] else "")), file=sys.stderr, flush=True)
    return {}


# the reasons the report page offers
REPORT_REASONS = ["广告或垃圾信息", "盗图或抄袭", "与主题不符", "其他"]


@route("GET", "report/reasons.json")
def report_reasons(ctx):
    return {"reasons": REPORT_REASONS}


def recommended_ids(uid):
    return [u for u in sorted(STORE.users) if u != uid and (uid, u) not in STORE.follows]


@route("GET", "user/recommend.json")
def recommended_users(ctx):
    ids = recommended_ids(ctx.uid)
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    users = []
    for u in items:
        d = user_json(ctx, u)
        d["notes"] = [dict(note_json(ctx, n["id"]), type_=1) for n in STORE.notes.values() if n["user_id"] == u][:3]
        users.append(d)
    return {"users": users, "cursor": cur}


@route("GET", "note/user_received_diggs_ranking.json")
def diggs_ranking(ctx):
    scores = {}
    for kind, oid, _ in STORE.diggs:
        if kind == "note" and oid in STORE.notes:
            scores[STORE.notes[oid]["user_id"]] = scores.get(STORE.notes[oid]["user_id"], 0) + 1
    ranked = sorted(STORE.users, key=lambda u: (-scores.get(u, 0), u))
    # rank counts from zero (0 is first place), as the leaderboard reads it
    rows = [{"user": user_json(ctx, u), "digg_score": scores.get(u, 0), "digg_cnt": scores.get(u, 0), "rank": i}
            for i, u in enumerate(ranked)]
    mine = next((r for r in rows if r["user"]["id"] == ctx.uid), None)
    return {"ranking": rows[:50], "current_user_rank": mine}


def notes_by_day(uid):
    return sorted((n for n in STORE.notes.values() if n["user_id"] == uid), key=lambda n: n["create_time"], reverse=True)


@route("GET", "note/calendar_year_overview.json")
def calendar_years(ctx):
    months = {}
    for n in notes_by_day(ctx.need("user_id")):
        months.setdefault(int(n["create_time"][:4]), set()).add(int(n["create_time"][5:7]))
    return {"year_info": [{"year": y, "month_info": [{"month": m} for m in sorted(ms)]}
                          for y, ms in sorted(months.items(), reverse=True)]}


@route("GET", "note/calendar_month_overview.json")
def calendar_month(ctx):
    prefix = "%04d-%02d-" % (int(ctx.need("year")), int(ctx.need("month")))
    days = {}
    for n in notes_by_day(ctx.need("user_id")):
        if n["create_time"].startswith(prefix):
            days.setdefault(int(n["create_time"][8:10]), []).append(n["id"])
    return {"overview": [{"day": d, "sample_notes": [note_json(ctx, i) for i in ids[:3]]}
                         for d, ids in sorted(days.items())]}


@route("GET", "note/calendar_day_notes.json")
def calendar_day(ctx):
    day = "%04d-%02d-%02d" % (int(ctx.need("year")), int(ctx.need("month")), int(ctx.need("day")))
    ids = [n["id"] for n in notes_by_day(ctx.need("user_id")) if n["create_time"].startswith(day)]
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    return {"notes": [note_json(ctx, i) for i in items], "cursor": cur}


@route("GET", "note/get_allow_marked_dates.json")
def allow_marked_dates(ctx):
    days = [time.localtime(time.time() - 86400 * i) for i in range(7)]
    return {"dates": [{"date": time.strftime("%Y-%m-%d", d),
                       "display": "今天" if i == 0 else "昨天" if i == 1 else "%d月%d日" % (d.tm_mon, d.tm_mday)}
                      for i, d in enumerate(days)]}


@route("GET", "blacklist/paged.json")
def blacklist(ctx):
    uid = ctx.login()
    items, cur = page(sorted(b for a, b in STORE.blocks if a == uid), ctx.get("cursor"), ctx.size(15))
    return {"users": [user_json(ctx, u) for u in items], "cursor": cur}


@route("POST", "blacklist/block.json", "blacklist/unblock.json")
def block(ctx):
    uid = ctx.login()
    block = ctx.path.endswith("/block.json")
    other = ctx.need("block_user_id" if block else "unblock_user_id")
    if other not in STORE.users:
        raise ApiError(404, 1000, "user not found", "not_found")
    if block:
        STORE.blocks.add((uid, other))
        STORE.follows.discard((uid, other))
    else:
        STORE.blocks.discard((uid, other))
    return {}


RANKINGS = {"hot": ("人气榜", lambda r: -r["n_views"]), "collect": ("收藏榜", lambda r: -n_collects(r["id"])),
            "new": ("新菜榜", lambda r: r["create_time"])}


RANK_TOP = 3  # the top places of a ranking that a recipe's page names (the seed holds few recipes)


def ranked(ident):
    ids = sorted(STORE.recipe_order, key=lambda r: RANKINGS[ident][1](STORE.recipes[r]))
    return ids[::-1] if ident == "new" else ids


@route("GET", "ranking/get_types.json")
def ranking_types(ctx):
    return {"types": [{"ident": k, "title": v[0]} for k, v in RANKINGS.items()]}


@route("GET", "ranking/paged_recipes.json")
def ranking_recipes(ctx):
    kind = RANKINGS.get(ctx.need("ident"))
    if kind is None:
        raise ApiError(404, 1000, "no such ranking", "not_found")
    ids = ranked(ctx.get("ident"))
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    return {"recipes": [recipe_json(ctx, r) for r in items], "cursor": cur}


@route("POST", "ticket/create_msg.json")
def feedback_create(ctx):
    uid = ctx.login()
    msg = {"id": int(STORE.next_id()), "user_id": int(uid), "msg_type": int(ctx.get("msg_type") or 1),
           "text": ctx.need("content"), "create_time": now()}
    STORE.tickets.append(msg)
    return {"msg": feedback_json(ctx, msg)}


def feedback_json(ctx, m):
    staff = m.get("waiter_id") and dict(STORE.staff, image=pic(ctx, STORE.staff["image"], 200, 200))
    return {"id": m["id"], "user_id": m["user_id"], "waiter_id": m.get("waiter_id"), "msg_type": m["msg_type"],
            "feishu_msg_id": None, "create_time": m["create_time"], "user": user_json(ctx, str(m["user_id"])),
            "waiter": staff or None, "content": {"text": m["text"]} if m["msg_type"] != 2 else
            dict(pic(ctx, m["text"]), text="")}


@route("GET", "ticket/paged_msgs.json")
def feedback_page(ctx):
    uid = ctx.login()
    mine = [m for m in reversed(STORE.tickets) if str(m["user_id"]) == uid]
    items, cur = page(mine, ctx.get("cursor"), ctx.size(30))
    return {"msgs": [feedback_json(ctx, m) for m in items], "cursor": cur}


@route("GET", "ticket/count_unread_msgs.json")
def feedback_unread(ctx):
    # a signed-out device has no tickets: nothing unread; else the staff's replies after the last read
    seen = STORE.tickets_read.get(ctx.uid, "")
    return {"n_msgs": sum(1 for m in STORE.tickets if str(m["user_id"]) == ctx.uid and m.get("waiter_id")
                          and m["create_time"] > seen)}


@route("POST", "ticket/update_last_read_time.json")
def feedback_read(ctx):
    STORE.tickets_read[ctx.login()] = now()
    return ""


# feedback tickets: a category, a text and images; the staff and the user reply under the ticket
TICKET_CATEGORIES = [{"id": 1, "name": "功能建议"}, {"id": 2, "name": "内容问题"}, {"id": 3, "name": "其他"}]


@route("GET", "ticket/categories.json")
def ticket_categories(ctx):
    return {"categories": TICKET_CATEGORIES}


def ticket_msg(ctx, m):
    return {"id": m["id"], "text": m["text"], "user": user_json(ctx, str(m["user_id"])),
            "images": [pic(ctx, i) for i in m["images"]], "create_time": m["create_time"]}


def ticket_json(ctx, t, detail=False):
    j = {"id": t["id"], "category_id": t["category_id"], "create_time": t["create_time"], "feishu_msg_id": "",
         "images": [pic(ctx, i) for i in t["images"]], "n_msgs": len(t["msgs"]), "platform": "android",
         "text": t["text"], "update_time": t["update_time"], "user_agent": "",
         "user_id": int(t["user_id"])}
    if detail:
        j["category"] = next((c for c in TICKET_CATEGORIES if c["id"] == t["category_id"]), None)
        first = {"id": t["id"], "text": t["text"], "user_id": t["user_id"], "images": t["images"],
                 "create_time": t["create_time"]}
        j["msgs"] = [ticket_msg(ctx, m) for m in [first] + t["msgs"]]
    return j


def my_ticket(ctx):
    uid = ctx.login()
    t = STORE.fb_tickets.get(int(ctx.need("ticket_id")))
    if t is None or t["user_id"] != uid:
        raise ApiError(404, 1000, "no such ticket", "not_found")
    return uid, t


@route("POST", "ticket/create.json")
def ticket_create(ctx):
    uid = ctx.login()
    cid = int(ctx.need("category_id"))
    if all(c["id"] != cid for c in TICKET_CATEGORIES):
        raise ApiError(400, 1000, "no such category", "invalid_request")
    tid = int(STORE.next_id())
    STORE.fb_tickets[tid] = {"id": tid, "user_id": uid, "category_id": cid, "text": ctx.need("text"),
                             "images": image_idents(ctx),
                             "create_time": now(), "update_time": now(), "msgs": []}
    return {"ticket": ticket_json(ctx, STORE.fb_tickets[tid])}


@route("GET", "ticket/paged_tickets.json")
def ticket_page(ctx):
    uid = ctx.login()
    mine = [t for t in reversed(list(STORE.fb_tickets.values())) if t["user_id"] == uid]
    items, cur = page(mine, ctx.get("cursor"), ctx.size())
    return {"tickets": [ticket_json(ctx, t) for t in items], "cursor": cur}


@route("GET", "ticket/detail.json")
def ticket_detail(ctx):
    return {"ticket": ticket_json(ctx, my_ticket(ctx)[1], detail=True)}


@route("POST", "ticket/reply.json")
def ticket_reply(ctx):
    uid, t = my_ticket(ctx)
    m = {"id": int(STORE.next_id()), "user_id": uid, "text": ctx.need("text"), "create_time": now(),
         "images": image_idents(ctx)}
    t["msgs"].append(m)
    t["update_time"] = m["create_time"]
    return {"msg": ticket_msg(ctx, m)}


@route("POST", "account/delete.json")
def account_delete(ctx):
    uid = ctx.login()
    for sk in [k for k, v in STORE.sessions.items() if v == uid]:
        del STORE.sessions[sk]
    for k in [k for k, v in STORE.phones.items() if v == uid]:
        del STORE.phones[k]
    return {}


@route("POST", "account/apply_delete_token_via_phone.json")
def delete_token(ctx):
    uid = ctx.login()
    key = check_code(ctx)
    if STORE.phones.get(key) != uid:
        raise ApiError(400, 1000, "not this account's phone", "invalid_request")
    return {"token": ctx.get("sk")}


# ---------- stories ----------

def story_item_json(ctx, sid, n, it):
    """One page of a story: item_type 1 a recipe, 2 an image with its text, 3 a video (url = its cover image)."""
    if "recipe_id" in it:
        r = it["recipe_id"]
        return {"id": sid + "-" + r, "url": ctx.base + "recipe/" + r, "item_type": "1", "data": recipe_json(ctx, r)}
    if "image" in it:
        return {"id": "%s-i%d" % (sid, n), "url": ctx.base + "story/" + sid, "item_type": "2",
                "data": {"image": pic(ctx, it["image"], 720, 1280), "text": it.get("text", "")}}
    v = it["video"]
    return {"id": "%s-v%d" % (sid, n), "url": ctx.base + "img/" + v + ".jpg", "item_type": "3",
            "data": {"ident": v, "url": ctx.base + "vid/" + v + ".mp4", "width": 720, "height": 1280}}


def story_json(ctx, sid, items=False):
    st = STORE.stories[sid]
    out = {"id": sid, "name": st["name"], "desc": st["desc"], "cover_image": pic(ctx, st["image"]),
           "square_video": vid(ctx, "story-" + sid), "n_items": len(st["items"]), "watch_type": st.get("watch_type", "1"),
           "create_time": st["create_time"], "release_time": st["create_time"], "update_time": st["create_time"],
           "url": ctx.base + "story/" + sid}
    if items:
        out["items"] = [story_item_json(ctx, sid, n, it) for n, it in enumerate(st["items"])]
    return out


@route("GET", "story/paged.json")
def stories(ctx):
    rid = ctx.get("with_recipe_id")
    ids = [s for s in sorted(STORE.stories) if not rid or {"recipe_id": rid} in STORE.stories[s]["items"]]
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    return {"stories": [story_json(ctx, s) for s in items], "cursor": cur}


@route("GET", "story/get_v2.json")
def story(ctx):
    sid = ctx.need("story_id")
    if sid not in STORE.stories:
        raise ApiError(404, 1000, "story not found", "not_found")
    return {"story": story_json(ctx, sid, True)}


# ---------- plans ----------

def plan_json(ctx, pid):
    p = STORE.plans[pid]
    # watch_type 2: a plan is for members (the app shows a plan's days to members only)
    return {"id": pid, "name": p["name"], "desc": p["desc"], "plan_type": p["plan_type"], "tag": p["tag"],
            "cover_image": pic(ctx, p["image"]), "create_time": p["create_time"], "release_time": p["create_time"],
            "update_time": p["create_time"], "status": 1, "n_tasks": str(len(p["tasks"])), "watch_type": 2,
            "details_url": ctx.base + "plan/" + pid,
            "n_join_users": sum(1 for up in STORE.user_plans.values() if up["plan_id"] == pid)}


def user_plan_json(ctx, uid):
    up = STORE.user_plans.get(uid)
    if up is None:
        return {"user_plan": None}
    p = STORE.plans[up["plan_id"]]
    # progress 2: every day of the plan is past (the app then offers to finish and share it); 1: under way
    done = (time.time() - up["joined"]) // 86400 >= len(p["tasks"])
    return {"user_plan": {"id": uid + "-" + up["plan_id"], "join_time": up["join_time"], "plan": plan_json(ctx, p["id"]),
                          "plan_id": int(p["id"]), "plan_type": int(p["plan_type"]), "progress": 2 if done else 1,
                          "user_id": int(uid)}}


def task_json(ctx, uid, index):
    up = STORE.user_plans[uid]
    p = STORE.plans[up["plan_id"]]
    t = p["tasks"][index]
    tid = "%s-%d" % (p["id"], index)
    items = []
    for k, rid in enumerate(t["recipe_ids"]):
        iid = "%s-%d" % (tid, k)
        rid = up["overrides"].get(iid, rid)
        items.append({"id": iid, "index": k, "label": "", "plan_task_id": tid, "recipe_id": rid,
                      "recipe": recipe_json(ctx, rid)})
    return {"id": tid, "index": index, "title": t["title"], "tips": t["tips"], "items": items,
            "link_text": t.get("link_text", ""), "link_url": ctx.base + t["link_url"] if t.get("link_url") else "", "plan_id": int(p["id"]), "plan_type": int(p["plan_type"]),
            "create_time": up["join_time"], "update_time": up["join_time"]}


def join(uid, pid):
    STORE.user_plans[uid] = {"plan_id": pid, "join_time": now(), "joined": time.time(), "overrides": {}}


@route("GET", "plan/get_user_plan.json")
def user_plan(ctx):
    return user_plan_json(ctx, ctx.login())


@route("GET", "plan/get_quiz.json")
def quiz(ctx):
    return {"questions": [dict(q, answers=[{k: a[k] for k in ("id", "text", "mutex")} | {"checked": False}
                                           for a in q["answers"]]) for q in STORE.quiz]}


@route("POST", "plan/post_quiz.json")
def post_quiz(ctx):
    uid = ctx.login()
    try:
        answered = json.loads(ctx.need("questions"))
    except ValueError:
        raise ApiError(400, 1000, "questions is not JSON", "invalid_request")
    checked = {a.get("id") for q in answered if isinstance(q, dict) for a in q.get("answers", [])
               if isinstance(a, dict) and a.get("checked")}
    beginner = any(a.get("beginner") and a["id"] in checked for q in STORE.quiz for a in q["answers"])
    join(uid, next(p for p in STORE.plans.values() if p["plan_type"] == ("2" if beginner else "1"))["id"])
    return user_plan_json(ctx, uid)


@route("POST", "plan/join.json")
def plan_join(ctx):
    uid = ctx.login()
    pid = ctx.get("plan_id") or next((p["id"] for p in STORE.plans.values()
                                      if p["plan_type"] == ctx.get("plan_type")), "")
    if pid not in STORE.plans:
        raise ApiError(404, 1000, "plan not found", "not_found")
    join(uid, pid)
    return user_plan_json(ctx, uid)


@route("POST", "plan/stop.json")
def plan_stop(ctx):
    STORE.user_plans.pop(ctx.login(), None)
    return {}


@route("GET", "plan/paged.json")
def plans(ctx):
    items, cur = page(sorted(STORE.plans), ctx.get("cursor"), ctx.size(15))
    return {"plans": [plan_json(ctx, p) for p in items], "cursor": cur}


def my_plan(ctx):
    uid = ctx.login()
    if uid not in STORE.user_plans:
        raise ApiError(400, 1000, "no plan joined", "no_plan")
    return uid, STORE.user_plans[uid]


@route("GET", "plan/paged_tasks.json")
def plan_tasks(ctx):
    uid, up = my_plan(ctx)
    today = min(int((time.time() - up["joined"]) // 86400), len(STORE.plans[up["plan_id"]]["tasks"]))
    indexes = list(range(today)) if ctx.get("is_history") == "true" else \
        list(range(today, len(STORE.plans[up["plan_id"]]["tasks"])))
    items, cur = page(indexes, ctx.get("cursor"), ctx.size(15))
    return {"tasks": [task_json(ctx, uid, i) for i in items], "cursor": cur}


def task_item(ctx):
    uid, up = my_plan(ctx)
    task = next((task_json(ctx, uid, i) for i in range(len(STORE.plans[up["plan_id"]]["tasks"]))
                 if "%s-%d" % (up["plan_id"], i) == ctx.need("task_id")), None)
    item = next((it for it in (task or {}).get("items", []) if it["id"] == ctx.need("item_id")), None)
    if item is None:
        raise ApiError(404, 1000, "task item not found", "not_found")
    return uid, up, task, item


@route("GET", "plan/paged_replaceable_recipes.json")
def replaceable(ctx):
    _, _, task, _ = task_item(ctx)
    used = {it["recipe_id"] for it in task["items"]}
    items, cur = page([r for r in STORE.recipe_order if r not in used], ctx.get("cursor"), ctx.size())
    return {"recipes": [recipe_json(ctx, r) for r in items], "cursor": cur}


@route("POST", "plan/update_task_recipe.json")
def update_task_recipe(ctx):
    uid, up, task, item = task_item(ctx)
    up["overrides"][item["id"]] = ctx.recipe()
    return {"item": next(it for it in task_json(ctx, uid, task["index"])["items"] if it["id"] == item["id"])}


# ---------- share pages (the web pages that the app's share cards show) ----------

PAGES = {}  # path -> function(ctx) giving the page's HTML


def share_page(path):
    def deco(fn):
        PAGES[path] = fn
        return fn
    return deco


def html_page(title, body):
    e = lambda v: str(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    return ("<html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1>%s</body></html>"
            % (e(title), e(title), "".join("<p>%s</p>" % e(line) if isinstance(line, str) else
                                              "<img src='%s'>" % e(line["url"]) for line in body)))


@share_page("user/calendar")
def calendar_page(ctx):
    """A user's month: the days with notes, each with its notes' texts."""
    u = STORE.users.get(ctx.need("user_id"))
    if u is None:
        raise ApiError(404, 1000, "user not found", "not_found")
    days = calendar_month(ctx)["overview"]
    return html_page("%s的%s年%s月" % (u["name"], int(ctx.need("year")), int(ctx.need("month"))),
                     ["做饭%d天" % len(days)] +
                     ["%d日：%s" % (d["day"], "；".join(n["text"] for n in d["sample_notes"])) for d in days])


@share_page("note/share")
def note_share_page(ctx):
    """A note as a card in the asked style: daily (its date), checkin (the author's days cooked) or detail."""
    nid = ctx.need("note_id")
    if nid not in STORE.notes:
        raise ApiError(404, 1000, "note not found", "not_found")
    n = note_json(ctx, nid)
    style = ctx.get("style")
    head = n["create_time"][:10] if style == "daily" else \
        "已打卡%d天" % len({m["create_time"][:10] for m in notes_by_day(str(n["user_id"]))}) if style == "checkin" \
        else n["recipe_name"]
    return html_page(head, [n["user"]["name"], n["text"]] +
                     [{"url": i["url_pattern"].format(format="jpg", width=600, height=600)} for i in n["images"]])


@share_page("plan/share")
def plan_share_page(ctx):
    """A plan's name and its days with their recipes (the user's replacements where they made any)."""
    pid = ctx.need("plan_id")
    if pid not in STORE.plans:
        raise ApiError(404, 1000, "plan not found", "not_found")
    p = STORE.plans[pid]
    up = STORE.user_plans.get(ctx.get("user_id"), {})
    overrides = up.get("overrides", {}) if up.get("plan_id") == pid else {}
    u = STORE.users.get(ctx.get("user_id"))
    return html_page(p["name"], ([u["name"]] if u else []) +
                     ["%s：%s" % (t["title"], "、".join(STORE.recipes[overrides.get("%s-%d-%d" % (pid, i, k), r)]["name"]
                                                      for k, r in enumerate(t["recipe_ids"])))
                      for i, t in enumerate(p["tasks"])])


# ---------- prime (billing stand-in: nothing is paid but by a test's own call) ----------

@route("GET", "goods/prime/get_all.json")
def prime_goods(ctx):
    return STORE.prime_goods


@route("GET", "user/prime.json")
def prime_user(ctx):
    uid = ctx.login()
    u = user_json(ctx, uid)
    return {"user": dict(u, id=int(uid), prime={"expires_time": STORE.users[uid].get("expires_time", ""),
                                                 "is_prime": u["is_prime"]},
                         prime_contract=None)}


@route("GET", "recipe/get_last_prime_recipes.json")
def last_prime_recipes(ctx):
    return {"recipes": [recipe_json(ctx, r) for r in STORE.recipe_order[-4:]]}


@route("GET", "order/payment_channels.json")
def payment_channels(ctx):
    return {"payment_channels": [dict(c, icon=pic(ctx, "pay-" + c["ident"], 96, 96)) for c in STORE.payment_channels]}


def goods(gid):
    for g in STORE.prime_goods["non_renewal"] + STORE.prime_goods["automatic_renewal"]:
        if g["id"] == gid:
            return g
    raise ApiError(404, 1000, "goods not found", "not_found")


@route("POST", "order/prime/create.json")
def order_create(ctx):
    uid = ctx.login()
    g = goods(ctx.need("goods_id"))
    oid = STORE.next_id()
    STORE.orders[oid] = {"id": oid, "user_id": uid, "goods": g, "goods_type": "prime", "pay_status": "1",
                         "total_price": g["display_price"], "create_time": now(), "update_time": now(),
                         "pay_time": "", "delivery_record_id": ""}
    return {"order": STORE.orders[oid]}


@route("GET", "order/get.json")
def order_get(ctx):
    uid = ctx.login()
    o = STORE.orders.get(ctx.need("order_id"))
    if o is None or o["user_id"] != uid:
        raise ApiError(404, 1000, "order not found", "not_found")
    return {"order": o}


@route("POST", "order/request_credential.json")
def request_credential(ctx):
    # The order's credential for the pay SDK (the stand-in SDKs never pay, so the order stays unpaid).
    o = order_get(ctx)["order"]
    channel, oid = ctx.need("channel"), o["id"]
    if channel == "alipay":
        info = "out_trade_no=%s&subject=%s&total_fee=%s" % (oid, o["goods"]["name"], o["total_price"])
        return {"credential": {"out_trade_no": oid, "subject": o["goods"]["name"], "total_fee": o["total_price"],
                               "order_str_base64": base64.b64encode(info.encode()).decode()}}
    cred = {"prepayid": "prepay-" + oid, "noncestr": oid, "timestamp": str(int(time.time())),
            "package": "Sign=WXPay", "partnerid": "stub-partner"}
    # signed as a pay server signs: a digest of the fields in key order
    cred["sign"] = hashlib.md5("&".join("%s=%s" % kv for kv in sorted(cred.items())).encode()).hexdigest().upper()
    return {"credential": cred}


@route("POST", "prime/test_member")
def test_member(ctx):
    """Test-only (as upload/delay): the signed-in user's order for goods_id counts as paid, so the user is a member
    until the months it bought; an auto-renewing goods also leaves an Alipay renewal contract."""
    uid, o = ctx.login(), order_create(ctx)["order"]
    expires = time.time() + o["goods"]["months"] * 30 * 86400
    o.update(pay_status="2", pay_time=now())
    STORE.users[uid].update(is_prime=True, expires_time=time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(expires)))
    if o["goods"]["kind"] == 2:
        day = lambda t: time.strftime("%Y.%m.%d", time.localtime(t))
        STORE.renewals.append({"user_id": uid, "platform": "alipay", "display_platform": "支付宝",
                               "contract_code": "C" + o["id"], "close_enable": True,
                               "display_expires_time": "会员到期：" + day(expires),
                               "display_next_renew_time": "下次续费：" + day(expires - 86400)})
    return {}


@route("POST", "prime/pre_subscribe.json")
def pay(ctx):
    ctx.login()
    raise ApiError(400, 1400, "支付不可用", "payment_unavailable")


@route("GET", "prime/renewal_list.json")
def renewal_list(ctx):
    uid = ctx.login()
    keys = ("platform", "display_platform", "contract_code", "close_enable", "display_expires_time",
            "display_next_renew_time")
    return {"renewals": [{k: r[k] for k in keys} for r in STORE.renewals if r["user_id"] == uid]}


@route("POST", "prime/cancel_renewal.json")
def cancel_renewal(ctx):
    uid = ctx.login()
    code, platform = ctx.need("contract_code"), ctx.need("platform")
    found = [r for r in STORE.renewals if (r["user_id"], r["contract_code"], r["platform"]) == (uid, code, platform)]
    if not found or not found[0]["close_enable"]:
        raise ApiError(404, 1000, "renewal not found", "not_found")
    STORE.renewals.remove(found[0])
    return {}


@route("GET", "prime/check_subscription.json")
def check_subscription(ctx):
    ctx.login()
    return {"contract_code": ctx.get("contract_code"), "contract_state": "1"}


# ---------- search ----------

def matches(rid, keyword):
    r = STORE.recipes[rid]
    hay = r["name"] + r["desc"] + "".join(i["name"] for g in r["ing_groups"] for i in g["ings"])
    # The names of the recipe's category and of its parent: the category screen searches by the tapped name.
    for c in STORE.categories:
        subs = [x for x in c.get("sub_categories", []) if x["id"] == r["category_id"]]
        if c["id"] == r["category_id"] or subs:
            hay += c["name"] + "".join(x["name"] for x in subs)
    return all(k in hay for k in keyword.split())


def search_content(ctx):
    keyword = ctx.get("keyword").strip()
    ids = [r for r in STORE.recipe_order if matches(r, keyword)]
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    recommended = [r for r in sorted(STORE.recipe_order, key=lambda r: -STORE.recipes[r]["n_views"])
                   if r not in ids][:4]
    return {"recipes": [recipe_json(ctx, r) for r in items], "cursor": cur,
            # search.json: the app reads each result as a hit; hit_type 1 is a recipe, 2 a story album.
            "hits": album_hits(ctx, keyword) + [dict(recipe_json(ctx, r), hit_type=1) for r in items],
            "recipe_recommended": {"title": "大家都在做", "recipes": [recipe_json(ctx, r) for r in recommended]},
            "available_tag_groups": STORE.search["tags"]}


route("GET", "recipe/search.json", "recipe/search_v2.json", "search.json")(search_content)


def album_hits(ctx, keyword):
    """The story albums whose name holds every word, on the first page of a search."""
    if ctx.get("cursor") not in ("", "0"):
        return []
    return [dict(story_json(ctx, s), hit_type=2) for s in sorted(STORE.stories)
            if all(k in STORE.stories[s]["name"] for k in keyword.split())]


@route("GET", "search/hot_keywords_v2.json")
def hot_keywords(ctx):
    return {"keywords": [{"query": k, "text": k} for k in STORE.search["hot_keywords"]]}


@route("GET", "search/keyword_recommend.json")
def keyword_recommend(ctx):
    prefix = ctx.get("keyword_prefix").strip()
    names = [STORE.recipes[r]["name"] for r in STORE.recipe_order]
    return {"keywords": [n for n in names if prefix and prefix in n][:10]}


@route("GET", "recipe/search_tags.json")
def search_tags(ctx):
    return {"tags": STORE.search["tags"]}


@route("GET", "recipe_collect/categories_v2.json")
def collect_categories(ctx):
    return {"category_groups": STORE.search["collect_category_groups"]}


@route("GET", "recipe_collect/search.json")
def collect_search(ctx):
    uid = ctx.login()
    keyword = ctx.get("keyword").strip()
    ids = [r for r in STORE.collects.get(uid, []) if matches(r, keyword)]
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    return {"recipes": [recipe_json(ctx, r) for r in items], "cursor": cur}


@route("GET", "user/search.json", "user/search_suggestion.json")
def user_search(ctx):
    keyword = ctx.get("keyword").strip()
    ids = [u for u in sorted(STORE.users) if keyword and keyword in STORE.users[u]["name"]]
    items, cur = page(ids, ctx.get("cursor"), ctx.size())
    return {"users": [user_json(ctx, u) for u in items], "cursor": cur}


# ---------- image upload ----------

def image_size(data):
    """Width and height of a PNG or JPEG, else None."""
    if data[:8] == b"\x89PNG\r\n\x1a\n":
        return struct.unpack(">II", data[16:24])
    i = 2
    while data[:2] == b"\xff\xd8" and i + 9 < len(data):
        marker, length = data[i + 1], struct.unpack(">H", data[i + 2:i + 4])[0]
        if marker in (0xC0, 0xC1, 0xC2):
            h, w = struct.unpack(">HH", data[i + 5:i + 9])
            return w, h
        i += 2 + length
    return None


@route("POST", "upload")
def upload(ctx):
    data = ctx.files.get("image") or next(iter(ctx.files.values()), None)
    size = image_size(data) if data else None
    if size is None:
        raise ApiError(400, 1000, "no PNG or JPEG image in part 'image'", "invalid_request")
    ident = "upload-" + STORE.next_id()
    STORE.images[ident] = (data, size[0], size[1])
    return pic(ctx, ident, size[0], size[1])


@route("POST", "upload/delay")
def upload_delay(ctx):
    """Makes later uploads answer slowly, as on a slow network (tests send while a photo uploads)."""
    STORE.upload_delay = float(ctx.get("seconds"))


# ---------- HTTP plumbing ----------

def png(w, h, ident):
    """A solid placeholder image whose colour follows from the ident."""
    c = zlib.crc32(ident.encode())
    rgb = bytes((96 + (c & 0x7f), 96 + ((c >> 8) & 0x7f), 96 + ((c >> 16) & 0x7f)))
    raw = (b"\x00" + rgb * w) * h

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 6)) + chunk(b"IEND", b""))


def clip(ident, size=768 * 1024):
    """A placeholder video (no codec runs here): a fixed length of bytes that follow from the ident."""
    return (zlib.crc32(ident.encode()).to_bytes(4, "big") * (size // 4))[:size]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if self.server.verbose:
            sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def send(self, status, body, ctype="application/json; charset=utf-8", headers=()):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        for k, v in headers:
            self.send_header(k, v)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, status, obj):
        self.send(status, json.dumps(obj, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def handle_any(self, method):
        # http.server reads the request line as Latin-1; undo that for unescaped UTF-8.
        parts = urlsplit(self.path.encode("latin-1").decode("utf-8", "replace"))
        params = {k: v[-1] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        ctype = self.headers.get("Content-Type") or ""
        files = {}
        if body and "application/x-www-form-urlencoded" in ctype:
            params.update({k: v[-1] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()})
        elif body and ctype.startswith("multipart/form-data"):
            msg = email.message_from_bytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
            for part in msg.get_payload() if msg.is_multipart() else []:
                name, data = part.get_param("name", header="content-disposition"), part.get_payload(decode=True)
                if part.get_filename():
                    files[name] = data
                else:
                    params[name] = data.decode("utf-8")
        base = "http://%s/" % (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])
        path = parts.path.strip("/")
        m = re.search(r"(?:^|/)vid/([\w.-]+?)\.mp4$", path)
        if method == "GET" and m:
            # Video bytes in ranges, as players and the app's video cache ask for them.
            data = clip(m.group(1))
            r = re.match(r"bytes=(\d+)-(\d*)$", self.headers.get("Range") or "")
            if r and int(r.group(1)) < len(data):
                start, end = int(r.group(1)), min(int(r.group(2) or len(data) - 1), len(data) - 1)
                return self.send(206, data[start:end + 1], "video/mp4",
                                 [("Accept-Ranges", "bytes"), ("Content-Range", "bytes %d-%d/%d" % (start, end, len(data)))])
            return self.send(200, data, "video/mp4", [("Accept-Ranges", "bytes")])
        m = re.search(r"(?:^|/)img/([\w.-]+?)(?:\.\w+)?$", path)
        if method == "GET" and m and m.group(1) in STORE.images:
            data = STORE.images[m.group(1)][0]
            return self.send(200, data, "image/png" if data[:4] == b"\x89PNG" else "image/jpeg")
        if method == "GET" and m:
            w, h = (min(max(int(params.get(k, "")), 1), 1440) if params.get(k, "").isdigit() else 100 for k in "wh")
            return self.send(200, png(w, h, m.group(1)), "image/png")
        m = re.search(r"(?:^|/)policy/(\w+)\.html$", path)
        if method == "GET" and m and m.group(1) in STORE.policies:
            p = STORE.policies[m.group(1)]
            html = "<html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>"
            return self.send(200, (html % (p["title"], p["title"], p["text"])).encode("utf-8"),
                             "text/html; charset=utf-8")
        if method == "GET" and path in PAGES:
            try:
                with LOCK:
                    html = PAGES[path](Ctx(params, base))
            except ApiError as e:
                return self.send(e.http, e.errmsg.encode("utf-8"), "text/plain; charset=utf-8")
            return self.send(200, html.encode("utf-8"), "text/html; charset=utf-8")
        segs = path.split("/")
        handler = None
        # The base URL may carry path segments: match the longest known route that ends the path.
        for i in range(len(segs)):
            handler = ROUTES.get((method, "/".join(segs[i:])))
            if handler:
                path = "/".join(segs[i:])
                break
        m = re.search(r"(?:^|/)topic/(\w+)$", path)
        topic = [i for i in STORE.home_feed if m and i["id"] == m.group(1) and i["type"] == 2]
        if handler is None and method == "GET" and topic:
            return self.send(200, topic_page(base, topic[0]).encode("utf-8"), "text/html; charset=utf-8")
        m = re.search(r"(?:^|/)(recipe|user|note|story|plan)/(\w+)$", path)
        if handler is None and method == "GET" and m:
            # The web pages that the "url" fields name: a plain page with the title.
            with LOCK:
                table = {"recipe": STORE.recipes, "user": STORE.users, "note": STORE.notes,
                         "story": STORE.stories, "plan": STORE.plans}[m.group(1)]
                item = table.get(m.group(2))
            if item is not None:
                title = item.get("name") or item.get("text") or m.group(2)
                html = "<html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1></body></html>"
                return self.send(200, (html % (title, title)).encode("utf-8"), "text/html; charset=utf-8")
        if handler is None:
            return self.send_json(404, {"errcode": 1000, "errmsg": "no such endpoint: %s %s" % (method, path),
                                        "error": "not_found"})
        if path == "upload":
            time.sleep(STORE.upload_delay)
        try:
            with LOCK:
                ctx = Ctx(params, base)
                ctx.path, ctx.files = path, files
                content = handler(ctx)
            self.send_json(200, {"status": "ok", "content": content})
        except ApiError as e:
            self.send_json(e.http, {"errcode": e.errcode, "errmsg": e.errmsg, "error": e.error})
        except Exception as e:  # a fault here: answer 500 in the error envelope and log it
            traceback.print_exc()
            self.send_json(500, {"errcode": 999, "errmsg": repr(e), "error": "server_error"})


def topic_page(base, item):
    """The web page of a home feed link card's topic: its recipes as links (the app opens each in its recipe screen)
    and a share button that hands the page to the app's JS bridge (showShareView opens the share panel)."""
    share = json.dumps({"title": item["title"], "desc": item["small_title"], "url": base + item["path"],
                        "thumb": base + "img/" + item["image"] + ".jpg?w=100&h=80"}, ensure_ascii=False)
    links = "".join("<li><a href='%srecipe/%s'>%s</a></li>" % (base, r, STORE.recipes[r]["name"]) for r in item.get("recipe_ids", []))
    return ("<html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1><ul>%s</ul>"
            "<button id='share' onclick='_dsbridge.call(\"showShareView\", JSON.stringify({data: share}))'>分享</button>"
            "<script>var share = %s;</script></body></html>") % (item["title"], item["title"], links, share)


def make_server(port=0, host="127.0.0.1", data_dir=None, verbose=False):
    global STORE
    with open(os.path.join(data_dir or os.path.join(HERE, "data"), "seed.json"), encoding="utf-8") as f:
        STORE = Store(json.load(f))
    for uid in STORE.users:
        welcome(uid, False)
    server = ThreadingHTTPServer((host, port), Handler)
    server.daemon_threads = True
    server.verbose = verbose
    return server


def main():
    ap = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    ap.add_argument("--port", type=int, default=int(os.environ.get("LC_STUB_SERVER_PORT", "8765")),
                    help="port on 127.0.0.1 (0 = any free port); default $LC_STUB_SERVER_PORT or 8765")
    ap.add_argument("--data", default=os.path.join(HERE, "data"), help="folder holding seed.json")
    ap.add_argument("--verbose", action="store_true", help="log each request on stderr")
    args = ap.parse_args()
    server = make_server(args.port, data_dir=args.data, verbose=args.verbose)
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
