#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class output, res/ for aapt), then makes the R classes
# and target/resources.ap_ from the app's res/ and the AARs' res/.
set -euo pipefail
target="$1"; gen="$2"
top="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$gen" "$target/classes" "$target/test-aar-classes"
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  [ -d "$d" ] && continue
  python3 -m zipfile -e "$f" "$d"
  out="$target/classes"
  case "$(basename "$f")" in *monitor-*|*espresso-*) out="$target/test-aar-classes";; esac
  [ -f "$d/classes.jar" ] && python3 -m zipfile -e "$d/classes.jar" "$out"
done
args=(); pkgs="com.torravia.leave.actionmenulibrary"
for d in "$target"/aar/*/; do
  case "$(basename "$d")" in *monitor-*|*espresso-*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
assets="$top/src/main/assets"
[ -d "$assets" ] && args+=(-A "$assets")
aapt package -f -m --auto-add-overlay -J "$gen" \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
  --extra-packages "$pkgs"
