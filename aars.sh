#!/bin/sh
# Called by the pom with the path of every dependency AAR: unpacks each one, puts its classes into
# target/classes, and compiles the R classes of this package and of each AAR with Debian's aapt.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/r
pkgs=""
res=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    [ ! -d "$dir/res" ] || res="$res -S $dir/res"
done
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -F target/r.apk -J target/r --extra-packages "$pkgs" $res
javac -nowarn -source 8 -target 8 -d target/classes $(find target/r -name R.java)
