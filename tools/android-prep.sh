#!/usr/bin/env bash
# Makes Android libraries (AARs) usable by a plain Maven build and compiles the app's
# resources with Debian's aapt (v1). Run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin:build-classpath wrote target/aars.txt and target/test-aars.txt.
#   $1 = project base dir, $2 = build dir (target)
# Needs the Debian packages aapt and android-framework-res (unzip is used if present).
set -euo pipefail
base=$1
target=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml

die() { echo "android-prep: ERROR: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null 2>&1 ||
  die "'$AAPT' not found. Install it with: apt-get install aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] ||
  die "$FRAMEWORK_RES not found. Install it with: apt-get install android-framework-res"
[ -f "$target/aars.txt" ] || die "$target/aars.txt missing: run through Maven (mvn test)"

# xzip ZIP DEST: extract all of ZIP into DEST
if command -v unzip >/dev/null 2>&1; then
  xzip() { mkdir -p "$2"; unzip -qo "$1" -d "$2"; }
else
  xzip() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }
fi

# 1. Unpack each AAR (one folder per AAR, numbered in Maven's dependency order) and
#    extract its classes.jar and libs/*.jar into a class output folder, which Maven
#    puts on the compile and test class paths.
rm -rf "$target/aar"
unpack() { # list-file class-dir prefix
  local i=0 aar d j
  [ -s "$1" ] || return 0
  while IFS= read -r aar || [ -n "$aar" ]; do  # the list has no final newline
    i=$((i + 1)); d=$target/aar/$3$(printf %02d $i)-$(basename "$aar" .aar)
    xzip "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then xzip "$j" "$2"; fi
    done
  done < <(tr ':' '\n' < "$1")
}
mkdir -p "$target/classes" "$target/test-classes"
unpack "$target/aars.txt" "$target/classes" main-
unpack "$target/test-aars.txt" "$target/test-classes" test-

# 2. Resources: the app's res/ first (it wins), then each AAR's res/ as an overlay.
#    R.java is generated for the app package and, with the same ids, for the package of
#    every AAR that has resources or a non-empty R.txt (the AARs' classes.jar hold no
#    R classes; a library may use its own R for its dependencies' resources).
args=(-S "$base/src/main/res")
pkgs=()
# The stand-ins of the outside Android libraries (stubs/android) keep their own ids there and
# read them through their own R, as the real libraries do.
if [ -d "$base/stubs/android/res" ]; then
  args+=(-S "$base/stubs/android/res")
  pkgs+=(com.bigkoo.pickerview com.rance.chatui)
fi
for d in "$target"/aar/main-*; do
  res=no
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res=yes; args+=(-S "$d/res"); fi
  if [ $res = yes ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
pkgs=($(printf '%s\n' "${pkgs[@]}" | sort -u))  # several AARs may share a package
gen=$target/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" -I "$FRAMEWORK_RES" "${args[@]}" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$target/app-res.ap_"
echo "android-prep: wrote $target/app-res.ap_; R.java for the app and: ${pkgs[*]}"
