#!/usr/bin/env bash
# Seed AppXML rows (refCode 539 -> seed/banners.json, 600 -> seed/promo.json) as Parse Files,
# via REST with the master key. Idempotent, one row per refCode: a row is created if absent; if its
# file is missing (e.g. fresh clone, files/ is git-ignored) or differs from the seed JSON, it is
# re-uploaded.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
SERVER="${PARSE_SERVER:-http://127.0.0.1:1337/parse}"
H=(-H "X-Parse-Application-Id: ${PARSE_APP_ID:-mirrorAppId}" -H "X-Parse-Master-Key: ${PARSE_MASTER_KEY:-mirrorMasterKey}")
json() { node -pe "const o=JSON.parse(process.argv[1]); $1" "$2"; }
upload() { curl -sf -X POST "${H[@]}" -H "Content-Type: application/json" --data-binary @"$HERE/seed/$1" "$SERVER/files/$1"; }
fileref() { json '`{"__type":"File","name":"${o.name}","url":"${o.url}"}`' "$1"; }
seed_one() { # refCode file
  local ref=$1 f=$2 res row id url file
  res=$(curl -sf -G "${H[@]}" --data-urlencode "where={\"refCode\":$ref}" --data-urlencode order=createdAt --data-urlencode limit=1 "$SERVER/classes/AppXML")
  row=$(json 'JSON.stringify(o.results[0]||null)' "$res")
  if [ "$row" = null ]; then
    file=$(upload "$f")
    curl -sf -X POST "${H[@]}" -H "Content-Type: application/json" \
      -d "{\"refCode\":$ref,\"jsonChangeTag\":\"1\",\"jsonFile\":$(fileref "$file")}" "$SERVER/classes/AppXML" >/dev/null
    echo "seed: AppXML refCode $ref created -> $(json o.url "$file")"; return
  fi
  id=$(json o.objectId "$row"); url=$(json "o.jsonFile?o.jsonFile.url:''" "$row")
  if [ -n "$url" ] && curl -sf "$url" | cmp -s - "$HERE/seed/$f"; then
    echo "seed: AppXML refCode $ref present, file ok"; return
  fi
  file=$(upload "$f")
  curl -sf -X PUT "${H[@]}" -H "Content-Type: application/json" \
    -d "{\"jsonFile\":$(fileref "$file")}" "$SERVER/classes/AppXML/$id" >/dev/null
  echo "seed: AppXML refCode $ref file re-uploaded -> $(json o.url "$file")"
}
seed_one 539 banners.json
seed_one 600 promo.json
